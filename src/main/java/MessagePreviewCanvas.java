/*
 * Full-screen canvas that shows a given image under the themed header and banner, with heading
 * centred above it in the banner area. Only the left soft key reacts: it clears
 * FileBrowser.instance and asks AppController to open selection 502.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MessagePreviewCanvas extends Canvas
{
    private Image previewImage;
    /**
     * Must be set before the first paint, because its width is measured to centre it.
     */
    String heading;

    public MessagePreviewCanvas(final Image previewImage) {
        this.setFullScreenMode(true);
        this.previewImage = previewImage;
    }

    public final void paint(final Graphics graphics) {
        this.setFullScreenMode(true);
        graphics.setColor(0);
        graphics.fillRect(0, 0, SplashCanvas.screenWidth, SplashCanvas.screenHeight);
        TextLayout.drawGradientFill(graphics, this.getWidth(), Theme.headerHeight, Theme.primaryColor, Theme.secondaryColor);
        int textY = 0;
        TextLayout.drawGradientFillOffset(graphics, 0, Theme.headerHeight + 1, SplashCanvas.screenWidth, SplashCanvas.screenHeight - Theme.headerHeight + 1, 0, Theme.secondaryColor);
        graphics.drawImage(Theme.getMainImage(), SplashCanvas.screenWidth / 2 - Theme.getMainImage().getWidth() / 2, 5, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(Theme.getBanner(), SplashCanvas.screenWidth / 2 - Theme.getBanner().getWidth() / 2, Theme.headerHeight + 1, Graphics.TOP | Graphics.LEFT);
        graphics.setFont(Theme.smallFont);
        textY += Theme.headerHeight + 1;
        graphics.setColor(0xFFBB02);
        graphics.drawString(this.heading, this.getWidth() / 2 - Theme.smallFont.stringWidth(this.heading) / 2, textY, Graphics.TOP | Graphics.LEFT);
        // The image is centred horizontally one lineHeight below the header, leaving room for the
        // heading line.
        graphics.drawImage(this.previewImage, SplashCanvas.screenWidth / 2 - this.previewImage.getWidth() / 2, Theme.lineHeight + Theme.headerHeight + 5, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(Resources.getImage(118), Theme.marginLeft, SplashCanvas.screenHeight - Theme.marginBottom - Resources.getImage(118).getHeight(), Graphics.TOP | Graphics.LEFT);
    }

    public final void keyPressed(final int keyCode) {
        // All other keys are ignored.
        if (AppContext.isLeftSoftKey(keyCode)) {
            FileBrowser.instance = null;
            AppController.openSelection(String.valueOf(502));
        }
    }
}
