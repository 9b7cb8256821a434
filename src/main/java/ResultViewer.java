/*
 * Shows one search result in detail: a header with the title and a "result n of m" counter, the
 * item's thumbnail, and a scrollable list of label:value lines built by buildLines. The screen it
 * was opened from is kept as either an image-result canvas or a text list. Only the image-result
 * canvas enables left and right stepping through results, and the new thumbnails come from its
 * model's byte chunks. Up and down move a highlighted line cursor that wraps at both ends, and the
 * left soft key returns to the screen it came from. Items whose type is not "image" show a message
 * instead of details.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ResultViewer extends Canvas
{
    /**
     * Items of the result set, each cast to MediaItem; index selects the one shown.
     */
    private Vector results;
    /**
     * Set when opened from an image-result canvas; it enables stepping and the arrow icons.
     */
    private MediaResultCanvas imageResults;
    private int index;
    /**
     * Type of the current item; paint draws the details only when it equals "image".
     */
    private String type;
    private int viewWidth;
    private int viewHeight;
    /**
     * Size the thumbnail is fitted into, taken from the screen size at construction.
     */
    private int initialWidth;
    private int initialHeight;
    /**
     * Detail lines for the current item; drawDetails rebuilds them on every call, and they are
     * cleared when the item changes or the screen is left.
     */
    private Vector lines;
    /**
     * Index of the highlighted line in lines; it drives scrolling in drawDetails.
     */
    private int lineCursor;
    private int spacing;
    private Image thumbnail;
    /**
     * Set when opened from a text list; used only as the return target of the left soft key.
     */
    private MediaListScreen textResults;
   
    private String title=null;
    
    /**
     * screen decides where the back key returns: a MediaResultCanvas or a MediaListScreen is kept,
     * and any other object leaves both null. The element at index must be a MediaItem, because its
     * type is read in either case.
     */
    public ResultViewer(final Object screen, final Vector v, final int index, final Image image,String title) {
        this.imageResults = null;
        this.lineCursor = 0;
        this.spacing = 2;
        this.setFullScreenMode(true);
        this.title=title;
        if (screen instanceof MediaResultCanvas) {
            this.imageResults = (MediaResultCanvas)screen;
        }
        else if (screen instanceof MediaListScreen) {
            this.textResults = (MediaListScreen)screen;
        }
        this.results = v;
        this.index = index;
        this.thumbnail = image;
        this.lines = new Vector();
        this.viewWidth = SplashCanvas.screenWidth;
        this.viewHeight = SplashCanvas.screenHeight;
        this.initialWidth = this.viewWidth;
        this.initialHeight = this.viewHeight;
        if (this.imageResults != null) {
            this.type=((MediaItem)v.elementAt(index)).type;
            return;
        }
            this.type=((MediaItem)v.elementAt(index)).type;
    }
    
    public final void paint(final Graphics g) {
        this.setFullScreenMode(true);
        g.setColor(0);
        g.fillRect(0, 0, SplashCanvas.screenWidth, SplashCanvas.screenHeight);
        TextLayout.drawGradientFill(g, this.getWidth(), Theme.headerHeight, Theme.primaryColor, Theme.secondaryColor);
        TextLayout.drawGradientFillOffset(g, 0, Theme.headerHeight+1, SplashCanvas.screenWidth, SplashCanvas.screenHeight-Theme.headerHeight+1, 0, Theme.secondaryColor);
        g.drawImage(Theme.getMainImage(), SplashCanvas.screenWidth / 2 - Theme.getMainImage().getWidth() / 2, 5, Graphics.TOP | Graphics.LEFT);
         g.drawImage(Theme.getBanner(), SplashCanvas.screenWidth / 2 - Theme.getBanner().getWidth() / 2, Theme.headerHeight+1 , Graphics.TOP | Graphics.LEFT);
        g.setFont(Theme.smallFont);
         g.setColor(0xFFBB02);
        String counterText;
        // Both branches build the same counter text; for index 2 in 10 results it reads "result 3
        // of 10".
        if (this.imageResults != null) {
            counterText = new StringBuffer("result ").append(this.index + 1).append(" of ").append(this.results.size()).toString();
        }
        else {
            counterText = new StringBuffer("result ").append(this.index + 1).append(" of ").append(this.results.size()).toString();
        }
        // Space left for the title beside the result counter
        final int s = SplashCanvas.screenWidth - Theme.smallFont.stringWidth(counterText);
        // A title that does not fit is cut to as many characters as 'W's fit in that space, then
        // an ellipsis is added; with 180 pixels free and a 'W' 9 pixels wide it keeps 20
        // characters.
        final int ww = Theme.smallFont.charWidth('W');
                   if(Theme.smallFont.stringWidth(title)>s){
                    int len = s / ww;
                    String tit = title.substring(0, len);
                    g.drawString(new StringBuffer().append(tit).append("...").toString(), 1, 1+Theme.headerHeight, Graphics.TOP | Graphics.LEFT);
                    g.drawString(counterText, this.getWidth() - Theme.smallFont.stringWidth(counterText), 2+Theme.headerHeight, Graphics.TOP | Graphics.LEFT);
        }
        else
        {
                        g.drawString(title, 1, 1+Theme.headerHeight, Graphics.TOP | Graphics.LEFT);
                        g.drawString(counterText, this.getWidth() - Theme.smallFont.stringWidth(counterText), 1+Theme.headerHeight, Graphics.TOP | Graphics.LEFT);
        }
        // Details are drawn only for images; other types get a fixed message and just the back
        // soft-key image.
        if(type.equals("image"))
        {
            this.drawDetails(g);
        }
        else
        {
            g.setFont(Theme.smallFont);
            g.setColor(0xffffff);
            g.drawString("flv video file does not support!!", SplashCanvas.screenWidth / 2 - Theme.smallFont.stringWidth("flv video file does not support!!") / 2, SplashCanvas.screenHeight / 2, Graphics.TOP | Graphics.LEFT);
            g.drawImage(Resources.getImage(118), Theme.marginLeft, SplashCanvas.screenHeight - Theme.marginBottom - Resources.getImage(118).getHeight(), Graphics.TOP | Graphics.LEFT);
    
        }
        
       
    }
    
    /**
     * Lays out the thumbnail under the header, then as many detail lines as fit between it and the
     * footer, scrolled so the cursor line stays visible. The footer is then blanked and, for image
     * results, previous and next arrows are drawn where stepping is possible.
     */
    private void drawDetails(final Graphics g)
    {
        if (this.imageResults != null) {
            this.lines = buildLines(this.results, this.index);
        }
        else {
            this.lines = buildLines(this.results, this.index);
        }
        // The thumbnail is fitted into the screen size captured at construction and centred
        // horizontally.
        final Image scaled = Theme.scaleToFit(this.thumbnail, this.initialWidth, this.initialHeight);
        g.drawImage(scaled, this.viewWidth / 2 - scaled.getWidth() / 2, Theme.headerHeight+Theme.lineHeight + this.spacing, Graphics.TOP | Graphics.LEFT);
        int y = scaled.getHeight()+Theme.headerHeight + this.spacing + 3 + Theme.lineHeight;
        g.setFont(Theme.labelFont);
        final int height = Theme.labelFont.getHeight();
        final int size = this.lines.size();
        final int visibleLines = (SplashCanvas.screenHeight - (y + (Theme.footerHeight + Theme.marginBottom))) / height;
       
        // Start scrolled so that the selected line stays visible
        for (int i = (this.lineCursor <= visibleLines - 1) ? 0 : (this.lineCursor - visibleLines + 1); i < size; ++i) {
            g.setColor(154, 205, 50);
            final String s = (String)this.lines.elementAt(i);
            String label = null;
            String value = null;
            // Lines are split at the first colon so the label and the value can be coloured
            // separately; wrapped continuation lines without a colon are drawn whole.
            final int index = s.indexOf(":");
            if (index != -1) {
                label = s.substring(0, index + 1);
                value = s.substring(index + 1);
            }
            // The selected line is drawn entirely in white.
            if (i == this.lineCursor) {
                if (index != -1) {
                    g.setColor(0xFFFFFF);
                    g.drawString(label, 15, y, Graphics.TOP | Graphics.LEFT);
                    g.drawString(value, 15 + Theme.labelFont.stringWidth(label) + 2, y, Graphics.TOP | Graphics.LEFT);
                    g.setFont(Theme.labelFont);
                }
                else {
                    g.setFont(Theme.labelFont);
                    g.setColor(0xFFFFFF);
                    g.drawString(s, 15, y, Graphics.TOP | Graphics.LEFT);
                }
            }
            else if (index != -1) {
                g.setColor(0xFFFFFF);
                // A label whose first two characters parse as an integer is drawn orange instead
                // of white; a shorter label makes substring throw, which is caught and leaves the
                // label white.
                try {
                    Integer.parseInt(label.substring(0, 2));
                    g.setColor(0xFFBB02);
                }
                catch (Exception ex) {}
                g.drawString(label, 15, y, Graphics.TOP | Graphics.LEFT);
                g.setColor(0xFFBB02);
                g.drawString(value, 15 + Theme.labelFont.stringWidth(label) + 2, y, Graphics.TOP | Graphics.LEFT);
            }
            else {
                g.setColor(0xFFBB02);
                g.drawString(s, 15, y, Graphics.TOP | Graphics.LEFT);
            }
            y += height;
            // Stops once y passes the screen height; the footer is painted over afterwards in any
            // case.
            if (y > this.viewHeight) {
                break;
            }
        }
      
        // Blanks the footer band, which hides any detail lines drawn into it behind the arrows and
        // the soft-key image.
        g.setColor(0);
        g.fillRect(0, SplashCanvas.screenHeight-Theme.footerHeight-2, SplashCanvas.screenWidth, Theme.footerHeight+2);
        
        if (this.imageResults != null) {
            // The previous arrow appears after the first item, and the next arrow appears before
            // the last item counted by the model's totalCount.
            if (this.index != 0) {
                g.drawImage(this.imageResults.leftArrowImage, this.getWidth() / 2 - 10, this.getHeight() - (Theme.footerHeight + Theme.marginBottom) / 2 - this.imageResults.leftArrowImage.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
            }
            if (this.index < this.imageResults.model.totalCount - 1) {
                g.drawImage(this.imageResults.rightArrowImage, this.getWidth() / 2 + 10, this.getHeight() - (Theme.footerHeight + Theme.marginBottom) / 2 - this.imageResults.rightArrowImage.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
            }
        }
         g.drawImage(Resources.getImage(118), Theme.marginLeft, SplashCanvas.screenHeight - Theme.marginBottom - Resources.getImage(118).getHeight(), Graphics.TOP | Graphics.LEFT);
    }
    
    /**
     * Up and down move the cursor and wrap at both ends: with 6 lines, up from 0 goes to 5 and
     * down from 5 goes to 0. Left and right step through items only for image results and rebuild
     * the thumbnail from the model's stored bytes. Each step resets the cursor and clears lines.
     */
    public final void keyPressed(final int keyCode) {
        final int gameAction = this.getGameAction(keyCode);
        if (Canvas.UP == gameAction && this.lineCursor > 0) {
            --this.lineCursor;
            this.repaint();
            return;
        }
        if (Canvas.UP == gameAction && this.lineCursor == 0) {
            this.lineCursor = this.lines.size() - 1;
            this.repaint();
            return;
        }
        if (Canvas.DOWN == gameAction && this.lineCursor < this.lines.size() - 1) {
            ++this.lineCursor;
            this.repaint();
            return;
        }
        if (Canvas.DOWN == gameAction && this.lineCursor == this.lines.size() - 1) {
            this.lineCursor = 0;
            this.repaint();
            return;
        }
        if (Canvas.LEFT == gameAction && this.index > 0 && this.imageResults != null) {
            --this.index;
            if (this.imageResults != null) {
                this.thumbnail = Image.createImage(this.imageResults.model.chunks[this.index], 0, this.imageResults.model.chunks[this.index].length);
            }
            this.type = ((MediaItem) this.results.elementAt(this.index)).type;
            this.lines.removeAllElements();
            this.lineCursor = 0;
            this.repaint();
            return;
        }
        // Stepping right is limited by the model's position rather than its totalCount, so only
        // items below that position can be opened.
        if (Canvas.RIGHT == gameAction && this.imageResults != null && this.index + 1 < this.imageResults.model.position && this.imageResults instanceof MediaResultCanvas) {
            ++this.index;
            if (this.imageResults != null) {
                this.thumbnail = Image.createImage(this.imageResults.model.chunks[this.index], 0, this.imageResults.model.chunks[this.index].length);
            }
            this.type = ((MediaItem) this.results.elementAt(this.index)).type;
            this.lines.removeAllElements();
            this.lineCursor = 0;
            this.repaint();
        }
        else if (AppContext.isLeftSoftKey(keyCode) && this.imageResults != null && this.imageResults instanceof MediaResultCanvas) {
            this.imageResults.currentIndex = this.index;
            this.imageResults.inputHandler.start();
            this.lines.removeAllElements();
            AppContext.getDisplay().setCurrent(this.imageResults);
        }
        else if (AppContext.isLeftSoftKey(keyCode) && this.textResults != null && this.textResults instanceof MediaListScreen) {
            this.lines.removeAllElements();
            AppContext.getDisplay().setCurrent(this.textResults);
        }
    }
    
    /**
     * Builds the detail lines for item n: name, type, optional title, upload date, sender and
     * optional description. Each starts with a label ending in a colon, which drawDetails uses to
     * split the label from the value.
     */
    private static Vector buildLines(final Vector vector, final int n) {
        final Vector v = new Vector();
       
        v.addElement(new StringBuffer("Name : ").append(((MediaItem)vector.elementAt(n)).name).toString());
        v.addElement(new StringBuffer("Type : ").append(((MediaItem)vector.elementAt(n)).type).toString());
        if(((MediaItem)vector.elementAt(n)).title != null){
        v.addElement(new StringBuffer("Title : ").append(((MediaItem)vector.elementAt(n)).title).toString());}
        // The upload date line is wrapped to screen width with TextLayout only when it is too
        // wide; otherwise it stays one line.
        if (Theme.labelFont.stringWidth(new StringBuffer("Upload Date :").append(((MediaItem)vector.elementAt(n)).uploadDate).toString()) > SplashCanvas.screenWidth) {
            final TextLayout textLayout = new TextLayout(Theme.labelFont, SplashCanvas.screenWidth);
            final String[] dateLines = textLayout.wrapText(new StringBuffer("Upload Date :").append(((MediaItem)vector.elementAt(n)).uploadDate).toString());
            for (int i = 0; i < dateLines.length; ++i) {
                v.addElement(dateLines[i]);
            }
        }
        else {
            v.addElement(new StringBuffer("Upload Date :").append(((MediaItem)vector.elementAt(n)).uploadDate).toString());
        }
        v.addElement(new StringBuffer("From :").append(((MediaItem)vector.elementAt(n)).userName).toString());
          
        // A null or empty description adds no lines; otherwise the wrapped lines are appended, and
        // only the first of them starts with the label.
        if (((MediaItem)vector.elementAt(n)).description != null && !((MediaItem)vector.elementAt(n)).description.equals("")) {
            final TextLayout descriptionLayout = new TextLayout(Theme.labelFont, SplashCanvas.screenWidth);
            final String[] descriptionLines = descriptionLayout.wrapText(new StringBuffer("Description:").append(((MediaItem)vector.elementAt(n)).description).toString());
            for (int j = 0; j < descriptionLines.length; ++j) {
                v.addElement(descriptionLines[j]);
            }
            return v;
        }
            return v;
        }
}
