/*
 * Draws a full-screen message page with the shared header, a centred title, a word-wrapped message
 * and one soft-key image. On the right soft key it returns to a screen chosen by the type of the
 * object given at construction. Callers set the package-visible title and message before showing
 * it. For main-canvas origins the key also marks the advert canvas running and clears the main
 * canvases' menu flags before it shows a main menu.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class ConfirmCanvas extends Canvas {
  private int margin = 5;
  String title;
  String message;
  /**
   * Captured once in the constructor from getWidth. The no-argument constructor leaves it 0, which
   * puts the title's centre at the left edge.
   */
  private int width;
  private TextLayout layout;
  private Object screen;

  public ConfirmCanvas() {
  }

  public ConfirmCanvas(Object screen) {
    this.setFullScreenMode(true);
    this.width = this.getWidth();
    this.screen = screen;
  }

  public final void paint(Graphics g) {
    this.setFullScreenMode(true);
    g.setColor(0);
    g.fillRect(0, 0, SplashCanvas.screenWidth, SplashCanvas.screenHeight);
    TextLayout.drawGradientFill(g, this.getWidth(), Theme.headerHeight, Theme.primaryColor, Theme.secondaryColor);
    TextLayout.drawGradientFillOffset(
        g,
        0,
        Theme.headerHeight + 1,
        SplashCanvas.screenWidth,
        SplashCanvas.screenHeight - Theme.headerHeight + 1,
        0,
        Theme.secondaryColor
    );
    g.drawImage(
        Theme.getMainImage(),
        SplashCanvas.screenWidth / 2 - (Theme.getMainImage()).getWidth() / 2,
        5,
        Graphics.TOP | Graphics.LEFT
    );
    g.drawImage(Theme.getBanner(), SplashCanvas.screenWidth / 2 - (Theme.getBanner()).getWidth() / 2, Theme.headerHeight + 1, Graphics.TOP | Graphics.LEFT);
    g.setFont(Theme.smallFont);
    int y = Theme.headerHeight + 1 + 2;
    g.setColor(0xFFBB02);
    // title must be non-null, since its width is measured to centre it.
    g.drawString(this.title, this.width / 2 - Theme.smallFont.stringWidth(this.title) / 2, y, Graphics.TOP | Graphics.LEFT);
    // Fixed 25-pixel gap between the title and the message body.
    y += 25;
    // A new layout is built on every repaint and wraps the message to the full canvas width; each
    // drawn line advances y by the label font height plus 2.
    this.layout = new TextLayout(Theme.labelFont, this.width);
    String[] lines = this.layout.wrapText(this.message);
    g.setFont(Theme.labelFont);
    g.setColor(0xFFFFFF);

    for (int index = 0; index < lines.length; ++index) {
      g.drawString(lines[index], this.margin, y, Graphics.TOP | Graphics.LEFT);
      y = y + Theme.labelFont.getHeight() + 2;
    }

    g.drawImage(
        Resources.getImage(116),
        SplashCanvas.screenWidth - Resources.getImage(116).getWidth() - Theme.marginRight,
        SplashCanvas.screenHeight - Theme.marginBottom - Resources.getImage(116).getHeight(),
        Graphics.TOP | Graphics.LEFT
    );
  }

  public final void keyPressed(int keyCode) {
    // Only the right soft key is handled; any other key leaves this page on screen.
    if (AppContext.isRightSoftKey(keyCode)) {
      if (this.screen instanceof SearchForm) {
        SearchForm searchForm = (SearchForm) this.screen;
        AppContext.display.setCurrent(searchForm.form);
      } else if (this.screen instanceof FileBrowser) {
        ((FileBrowser) this.screen).open();
      } else if (this.screen instanceof UploadScreen) {
        UploadScreen uploadScreen = (UploadScreen) this.screen;
        AppContext.getDisplay().setCurrent(uploadScreen);
      } else if (this.screen == null) {
        MainCanvas.instance.menuVisible = false;
        AppContext.getDisplay().setCurrent(MainMenu2.getMenu());
      } else if (this.screen instanceof MediaListScreen) {
        MediaListScreen mediaList = (MediaListScreen) this.screen;
        AppContext.getDisplay().setCurrent(mediaList);
      } else if (this.screen instanceof MainCanvas2) {
        AdCanvas.getInstance().running = true;
        MainCanvas.instance.menuVisible = false;
        MainCanvas2.instance.menuOpen = false;
        MainCanvas2.instance.subMenuOpen = false;
        AppContext.getDisplay().setCurrent(MainMenu.getMenu());
      } else if (this.screen instanceof MainCanvas) {
        AdCanvas.getInstance().running = true;
        MainCanvas.instance.menuVisible = false;
        AppContext.getDisplay().setCurrent(MainMenu2.getMenu());
      } else if (this.screen instanceof FormCanvas) {
        FormCanvas formCanvas = (FormCanvas) this.screen;
        AppContext.getDisplay().setCurrent(formCanvas);
      }
    }
  }
}
