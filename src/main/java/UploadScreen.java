/*
 * Shows a single shared screen with either a wrapped text message or a captured image preview,
 * with soft-key images drawn along the bottom. setImage stores the image bytes and switches the
 * screen to the preview. FIRE then publishes those bytes through the static getPendingImage and
 * opens an upload form named after the current time. The right soft key discards the image and
 * opens a VideoPreviewCanvas linked back to this screen, while the left soft key drops the shared
 * instance and returns to the main menu.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class UploadScreen extends Canvas {

    private String title;
    private String text;
    private TextLayout textWrapper;
    /**
     * The shared instance; the left soft key resets it to null so the next createInstance builds a
     * fresh screen.
     */
    static UploadScreen self = null;
    /**
     * Static so the bytes outlive the instance; it is set on FIRE and cleared by the right soft
     * key.
     */
    private static byte[] imageData = null;
    private String actionCode;
    Image preview;
    private byte imageBytes[];
    boolean hasPreview = false;

    private UploadScreen(String title, String actionCode) {
        setFullScreenMode(true);
        try {
            this.actionCode = actionCode;
            this.title = title;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        self = this;
    }

    /**
     * When an instance already exists, it is returned and title and actionCode are ignored.
     */
    static UploadScreen createInstance(String title, String actionCode) {
        if (self == null) {
            self = new UploadScreen(title, actionCode);
        }
        return self;
    }

    final void setText(String s) {
        text = s;
    }

    public final void paint(Graphics g) {
        setFullScreenMode(true);
        g.setColor(0);
        g.fillRect(0, 0, SplashCanvas.screenWidth, SplashCanvas.screenHeight);
        TextLayout.drawGradientFill(g, getWidth(), Theme.headerHeight, Theme.primaryColor, Theme.secondaryColor);
        TextLayout.drawGradientFillOffset(g, 0, Theme.headerHeight + 1, SplashCanvas.screenWidth, SplashCanvas.screenHeight - Theme.headerHeight + 1, 0, Theme.secondaryColor);
        g.drawImage(Theme.getMainImage(), SplashCanvas.screenWidth / 2 - Theme.getMainImage().getWidth() / 2, 5, Graphics.TOP | Graphics.LEFT);
        g.drawImage(Theme.getBanner(), SplashCanvas.screenWidth / 2 - Theme.getBanner().getWidth() / 2, Theme.headerHeight + 1, Graphics.TOP | Graphics.LEFT);
        int drawY = Theme.headerHeight + 1;
        g.setFont(Theme.smallFont);
        g.setColor(0xFFBB02);
        g.drawString(title, getWidth() / 2 - Theme.smallFont.stringWidth(title) / 2, drawY, Graphics.TOP | Graphics.LEFT);
        drawY += 25;
        // When text is null the preview is drawn instead, so preview must be set before any paint
        // with no text.
        if (text != null) {
            textWrapper = new TextLayout(Theme.labelFont, SplashCanvas.screenWidth);
            String[] sx = textWrapper.wrapText(text);
            g.setFont(Theme.labelFont);
            g.setColor(0xFFFFFF);
            for (int i = 0; i < sx.length; i++) {
                g.drawString(sx[i], 5, drawY, Graphics.TOP | Graphics.LEFT);
                drawY = drawY + Theme.labelFont.getHeight() + 2;
            }
        } else {
            g.drawImage(preview, SplashCanvas.screenWidth / 2 - preview.getWidth() / 2, Theme.headerHeight + Theme.lineHeight + 5, Graphics.TOP | Graphics.LEFT);
        }
        g.drawImage(Resources.getImage(118), Theme.marginLeft, SplashCanvas.screenHeight - Theme.marginBottom - Resources.getImage(118).getHeight(), Graphics.TOP | Graphics.LEFT);
        // With a preview, images 117 and 129 are drawn in place of image 128 on the right.
        if (hasPreview) {
            g.drawImage(Resources.getImage(117), SplashCanvas.screenWidth - Resources.getImage(117).getWidth() - Theme.marginRight, SplashCanvas.screenHeight - Theme.marginBottom - Resources.getImage(117).getHeight(), Graphics.TOP | Graphics.LEFT);
            g.drawImage(Resources.getImage(129), SplashCanvas.screenWidth / 2 - Resources.getImage(129).getWidth() / 2, SplashCanvas.screenHeight - Theme.marginBottom - Resources.getImage(129).getHeight(), Graphics.TOP | Graphics.LEFT);
        } else {
            g.drawImage(Resources.getImage(128), SplashCanvas.screenWidth - Resources.getImage(128).getWidth() - Theme.marginRight, SplashCanvas.screenHeight - Theme.marginBottom - Resources.getImage(128).getHeight(), Graphics.TOP | Graphics.LEFT);
        }
    }

    public final void keyPressed(int keyCode) {
        int action = getGameAction(keyCode);
        if (Canvas.FIRE == action) {
            if (preview != null) {
                // Copies the reference into the static field read by getPendingImage before the
                // form is built.
                imageData = imageBytes;
                try {
                    new FormBuilder("Welcome To Upload Section", actionCode);
                    FormBuilder.addLabel("Title : ");
                    FormBuilder.addLabel("Description :");
                    long timenow = System.currentTimeMillis();
                    // The file name is the current time in milliseconds plus .png, e.g. 1000 ms
                    // gives 1000.png.
                    FormCanvas.setFileName(String.valueOf(timenow) + ".png");
                    FormCanvas.setFileType("image");
                    FormCanvas form = FormBuilder.getForm();
                    AppContext.getDisplay().setCurrent(form);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else if (Canvas.DOWN == action) {
            repaint();
        }
        // This chain runs on its own after the FIRE/DOWN check, and a key mapped to RIGHT skips
        // both soft-key branches.
        if (Canvas.RIGHT == action) {
        } else if (AppContext.isLeftSoftKey(keyCode)) {
            self = null;
            if (MainMenu.getMenu() != null){
            	AdCanvas.getInstance().running = true;
            	MainCanvas2.instance.menuOpen = false;
            	MainCanvas2.instance.subMenuOpen = false;
                AppContext.getDisplay().setCurrent(MainMenu.getMenu());
            }
        } else {
            if (AppContext.isRightSoftKey(keyCode)) {
                // All image state, including the static copy, is cleared before the video preview
                // starts.
                preview = null;
                imageBytes = null;
                imageData = null;
                hasPreview = false;
                VideoPreviewCanvas videoPreview = new VideoPreviewCanvas(this);
                videoPreview.startPlayer();
                videoPreview.resumePlayback();
                AppContext.getDisplay().setCurrent(videoPreview);
            }
        }
    }

    public final void setImage(byte[] data) {
        imageBytes = data;
        // If createImage throws on bytes it cannot decode, imageBytes already holds the new data
        // while preview and hasPreview keep their old values.
        preview = Image.createImage(data, 0, data.length);
        hasPreview = true;
        // Clearing text makes paint draw the preview instead of the message.
        text = null;
        repaint();
    }

    static byte[] getPendingImage() {
        return imageData;
    }

    static UploadScreen getInstance() {
        return self;
    }
}
