/*
 * Shows a titled, scrollable radio list of NamedValue items and sends the chosen setting to the
 * server. Up and down move a wrapping highlight, and FIRE makes the highlighted row the chosen
 * one. paint marks the chosen row and copies its label into a static field that getSelectedText
 * reads. The soft keys act by optionKey: for 513 and 607, the left key returns to a menu or the
 * media list. The right key hands a PUT request to RequestSender, which shows its own progress
 * screen. setValue must supply the value before the right key is pressed.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class OptionsCanvas extends Canvas {
  private String title;
  private Vector items;
  /**
   * Highlighted row, moved by the arrow keys; top below holds the chosen row.
   */
  private int selected = 0;
  private String optionKey;
  private String value;
  /**
   * Static, so the label last painted as chosen is shared by every instance.
   */
  private static String selectedText;
  /**
   * Index of the chosen row, copied from selected on FIRE; it starts at the first item.
   */
  private int top = 0;

  public OptionsCanvas(String title, String optionKey) {
    this.setFullScreenMode(true);
    this.title = title;
    this.optionKey = optionKey;
    this.items = new Vector();
  }

  /**
   * Leaves items, title and optionKey null, so painting, arrow keys or the right soft key would
   * throw NullPointerException; the two-argument constructor is needed for use.
   */
  public OptionsCanvas() {
  }

  final void addItem(String label, int itemValue) {
    NamedValue item = new NamedValue(label, itemValue);
    this.items.addElement(item);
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
    int y = Theme.headerHeight + 1;
    g.setColor(0xFFBB02);
    g.drawString(this.title, SplashCanvas.screenWidth / 2 - Theme.smallFont.stringWidth(this.title) / 2, y, Graphics.TOP | Graphics.LEFT);
    // The list starts below a gap as tall as a resource image plus 10 pixels.
    y += Resources.getImage(127).getHeight() + 2 + 8;
    g.setFont(Theme.labelFont);
    int lineHeight = Theme.labelFont.getHeight();
    // visible counts the rows, each the label height plus 5 pixels of spacing, that fit under the
    // list top.
    int visible = (this.getHeight() - y) / (lineHeight + 5);
    int size = this.items.size();
    // scroll so that the highlighted row stays on screen
    int first = this.selected <= visible - 1 ? 0 : this.selected - visible + 1;

    // Example: with 4 visible rows and selected 6, drawing starts at row 3, so rows 3 to 6 show.
    // Rows after the selected one are still drawn past the bottom edge.
    for (int index = first; index < size; ++index) {
      g.setColor(0xFFBB02);
      if (index == this.selected) {
        g.setColor(0x5C5C5B);
        g.fillRect(0, y, this.getWidth(), lineHeight);
        g.setColor(255, 255, 255);
      }

      g.drawImage(
          Resources.getImage(133),
          3,
          y + lineHeight / 2 - (Resources.getImage(133)).getHeight() / 2,
          Graphics.TOP | Graphics.LEFT
      );
      g.drawString(((NamedValue) this.items.elementAt(index)).label, 20, y, Graphics.TOP | Graphics.LEFT);
      // The chosen row gets a second image over its radio image, placed using the first image's
      // height. Its label is recorded only when this row is actually painted.
      if (index == this.top) {
        g.setColor(0, 0, 0);
        g.drawImage(
            Resources.getImage(134),
            3,
            y + lineHeight / 2 - (Resources.getImage(133)).getHeight() / 2,
            Graphics.TOP | Graphics.LEFT
        );
        selectedText = ((NamedValue) this.items.elementAt(this.top)).label;
      }

      y = y + lineHeight + 5;
    }

    g.drawImage(
        Resources.getImage(118),
        Theme.marginLeft,
        SplashCanvas.screenHeight - Theme.marginBottom - Resources.getImage(118).getHeight(),
        Graphics.TOP | Graphics.LEFT
    );
    g.drawImage(
        Resources.getImage(116),
        SplashCanvas.screenWidth - Resources.getImage(116).getWidth() - Theme.marginRight,
        SplashCanvas.screenHeight - Theme.marginBottom - Resources.getImage(116).getHeight(),
        Graphics.TOP | Graphics.LEFT
    );
  }

  public final void keyPressed(int keyCode) {
    int action = this.getGameAction(keyCode);
    if (AppContext.isLeftSoftKey(keyCode)) {
      // Left soft key: 513 clears MainCanvas2's menu flags and returns to the main menu, but only
      // if that menu exists; 607 returns to the media list; any other key does nothing.
      if (String.valueOf(513).equals(this.optionKey)) {
        if (MainMenu.getMenu() != null) {
          MainCanvas2.instance.menuOpen = false;
          MainCanvas2.instance.subMenuOpen = false;
          AppContext.getDisplay().setCurrent(MainMenu.getMenu());
        }
      } else if ("607".equals(this.optionKey)) {
        AppContext.getDisplay().setCurrent(MediaListScreen.instance);
      }
    } else if (AppContext.isRightSoftKey(keyCode)) {
      // For 607, the value is URL-encoded and placed between /media/ and /resize on the host from
      // AppController.getHost.
      if (this.optionKey.equals("607")) {
        StringBuffer buffer = (new StringBuffer("http://")).append(AppController.getHost()).append("/media/");
        String address = buffer.append(UrlEncoder.encode(this.value)).append("/resize").toString();
        RequestSender.getInstance().send(address, "put", this.optionKey, "Resizing Image...");
      }

      if (this.optionKey.equals("513")) {
        // For 513 the value itself is the request address.
        RequestSender.getInstance().send(this.value, "put", this.optionKey, "Updating Upload Option..");
      }
    } else if (Canvas.UP == action && this.selected > 0) {
      --this.selected;
      this.repaint();
    } else if (Canvas.UP == action && this.selected == 0) {
      this.selected = this.items.size() - 1;
      this.repaint();
    } else if (Canvas.DOWN == action && this.selected < this.items.size() - 1) {
      ++this.selected;
      this.repaint();
    } else if (Canvas.DOWN == action && this.selected == this.items.size() - 1) {
      this.selected = 0;
      this.repaint();
    } else if (Canvas.FIRE == action) {
      this.top = this.selected;
      this.repaint();
    }
  }

  final void setValue(String value) {
    this.value = value;
  }

  static String getSelectedText() {
    return selectedText;
  }
}
