/*
 * Full-screen canvas that paints a titled, scrollable list of label/value rows taken from a Vector
 * of StringPair, with one selected row highlighted. paint() draws the header, banner and title,
 * then scrolls the list so the selected row stays visible, and draws a footer image last.
 * keyPressed() moves the selection up and down with wrap-around. The left soft key empties the
 * list and hands the display back to the main menu.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class AccountDetailScreen extends Canvas{

    private String title;
    /**
     * Holds StringPair entries. A pair whose first is "NONE" is drawn as its second string alone;
     * any other pair is drawn as "first : second". This is the caller's Vector itself, not a copy.
     */
    private Vector items;
    /**
     * Index into items. paint() uses it both to pick the highlighted row and to choose the first
     * row drawn.
     */
    private int selectedRow = 0;
    /**
     * X offset of the label column. Values are placed after the label width instead.
     */
    private int columnIndent = 2;

    public AccountDetailScreen(String title, String subtitle, Vector vector){
        setFullScreenMode(true);
        this.title = title;
        items = vector;

    }
    public AccountDetailScreen() {

    }

    /**
     * Paints the whole screen on each call, from background to footer, so no earlier frame needs
     * to be kept.
     */
    public final void paint(Graphics g){
        setFullScreenMode(true);
        g.setColor(0);
        g.fillRect(0, 0, SplashCanvas.screenWidth, SplashCanvas.screenHeight);
          TextLayout.drawGradientFill(g, getWidth(), Theme.headerHeight,
                Theme.primaryColor, Theme.secondaryColor);

        TextLayout.drawGradientFillOffset(g, 0, Theme.headerHeight + 1, SplashCanvas.screenWidth, SplashCanvas.screenHeight - Theme.headerHeight + 1, 0, Theme.secondaryColor);

        g.drawImage(Theme.getMainImage(), SplashCanvas.screenWidth / 2 - Theme.getMainImage().getWidth() / 2, 5, Graphics.TOP | Graphics.LEFT);
        g.setFont(Theme.smallFont);
        g.drawImage(Theme.getBanner(), SplashCanvas.screenWidth / 2 - Theme.getBanner().getWidth() / 2, Theme.headerHeight + 1, Graphics.TOP | Graphics.LEFT);
        int y = Theme.headerHeight + 2;
        g.setColor(0xFFBB02);
        g.drawString(title, getWidth() / 2 - Theme.smallFont.stringWidth(title) / 2, y, Graphics.TOP | Graphics.LEFT);

        // The list starts 15 px below the title line.
        y += Theme.smallFont.getHeight() + 15;
        g.setFont(Theme.labelFont);
        int m = Theme.labelFont.getHeight();
        // Number of label-font rows that fit above the footer area. For example, height 320, y
        // 100, footerHeight 30, marginLeft 10 and row height 15 give (320-100-30-10)/15 = 12 rows.
        int p = (this.getHeight() - y - Theme.footerHeight - Theme.marginLeft) / m;
        int q = items.size();
        int dataColor1 = 0xE822E7;
        int dataColor2 = 0xFFFFFF;
        int r = 0;
        int labelColor = 0xFFBB02;
        int valueColor = 0xFFBB02;
        // First row to draw so that the selected row stays visible
        r = (selectedRow <= p - 1) ? 0 : selectedRow - p + 1;
        // With an empty list only this message shows, because q is 0 and the loop below draws
        // nothing.
        if(items.size() == 0){
            g.setColor(0xffffff);
                g.drawString("Account Detail Not Available", getWidth() / 2 - Theme.labelFont.stringWidth("Account Detail Not Available")/ 2, getHeight() / 2, Graphics.TOP | Graphics.LEFT);
          
        }
        // Runs to the end of the list rather than stopping after p rows.
        for (int f = r; f < q; f++) {
            g.setColor(dataColor1);
            // The selected row gets a full-width grey bar behind white text.
            if (f == selectedRow) {
                g.setColor(0x5C5C5B);
                g.fillRect(0, y, getWidth(), m);
            }
            if (f == selectedRow) {
                g.setColor(255, 255, 255);
                if(((StringPair)items.elementAt(f)).first.equals("NONE")){
                    g.drawString(((StringPair)items.elementAt(f)).second, columnIndent, y, Graphics.TOP | Graphics.LEFT);
                }else{
                    g.drawString(((StringPair)items.elementAt(f)).first + " :", columnIndent, y, Graphics.TOP | Graphics.LEFT);
                    // The value's x position is the pixel width of "first :" plus 2, so it follows
                    // the label directly.
                    g.drawString(((StringPair)items.elementAt(f)).second, Theme.labelFont.stringWidth(((StringPair)items.elementAt(f)).first + " :") + 2, y, Graphics.TOP | Graphics.LEFT);
                }
            } else {
                // Unselected rows draw the label in white and the value in valueColor.
                g.setColor(dataColor2);
                if(((StringPair)items.elementAt(f)).first.equals("NONE")){
                    g.setColor(labelColor);
                    g.drawString(((StringPair)items.elementAt(f)).second, columnIndent, y, Graphics.TOP | Graphics.LEFT);
                }else{
                    g.drawString(((StringPair)items.elementAt(f)).first + " :", columnIndent, y, Graphics.TOP | Graphics.LEFT);
                    g.setColor(valueColor);
                    g.drawString(((StringPair)items.elementAt(f)).second, Theme.labelFont.stringWidth(((StringPair)items.elementAt(f)).first + " :") + 2, y, Graphics.TOP | Graphics.LEFT);
                }
            }
            y += m;
        }

    // Drawn after the rows so the footer image sits on top of any row that reaches the bottom.
    g.drawImage(Resources.getImage(118), Theme.marginLeft, SplashCanvas.screenHeight - Theme.marginBottom - Resources.getImage(118).getHeight(), Graphics.TOP | Graphics.LEFT);

    }

    /**
     * UP and DOWN wrap at the ends. With 5 items, UP on row 0 selects row 4, and DOWN on row 4
     * selects row 0.
     */
    public final void keyPressed(int keyCode) {
        int action = getGameAction(keyCode);
        if (Canvas.UP == action && selectedRow > 0) {
            selectedRow--;
            repaint();
        } else if (Canvas.UP == action && selectedRow == 0) {
            selectedRow = items.size() - 1;
            repaint();
        } else if(Canvas.DOWN == action && selectedRow < items.size()-1){
            selectedRow++;
            repaint();
        }else if(Canvas.DOWN == action && selectedRow == items.size() - 1){
            selectedRow = 0;
            repaint();
        }else if(Canvas.FIRE == action){
            // Fire does nothing on this screen
        }else if(AppContext.isLeftSoftKey(keyCode)){
            // Clears the shared Vector before dropping the reference, so the caller's list is
            // emptied as well.
            items.removeAllElements();
            items = null;
            // Before the main menu is shown, the AdCanvas running flag is set and both MainCanvas2
            // menu flags are cleared.
            if (MainMenu.getMenu() != null) {
                AdCanvas.getInstance().running = true;
                MainCanvas2.instance.menuOpen = false;
                MainCanvas2.instance.subMenuOpen = false;
                AppContext.getDisplay().setCurrent(MainMenu.getMenu());
            }
        }
    }
}
