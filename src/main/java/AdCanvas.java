/*
 * Shows a full-screen advertisement page with one preview image from Theme, framed by the shared
 * header gradient, banner and two soft-key images. The constructor keeps the calling screen to
 * return to and publishes itself through a static field, so other screens can reach it via
 * getInstance. Key handling moves a wrapping selection over the image array. FIRE or the right
 * soft key opens the advert address through the MIDlet's platformRequest, and the left soft key
 * goes back to the stored screen. startTimer starts a repeating DisplayReturnTask.
 */
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class AdCanvas extends Canvas {
  private int padding = 5;
  /**
   * Holds one slot, so selectedIndex can only be 0, and the up/down wrapping in keyPressed keeps
   * it there.
   */
  private Image[] images = new Image[1];
  private int selectedIndex;
  /**
   * Package-visible flag; ConfirmCanvas sets it to true before it moves to a main menu.
   */
  boolean running = false;
  Timer timer;
  /**
   * Delay and repeat interval in milliseconds for startTimer. java.util.Timer rejects a value of
   * zero or less with IllegalArgumentException, so it must be set before the call.
   */
  long period;
  private Displayable parent;
  private static AdCanvas instance;

  AdCanvas(Object parent) {
    this.setFullScreenMode(true);
    // Only the two known main canvases are kept; any other argument leaves parent null.
    if (parent instanceof MainCanvas) {
      this.parent = (MainCanvas) parent;
    } else if (parent instanceof MainCanvas2) {
      this.parent = (MainCanvas2) parent;
    }

    instance = this;

    // A failed preview load is only printed, so images[0] stays null.
    try {
      this.images[0] = Theme.getPreview();
    } catch (Exception e) {
      e.printStackTrace();
    }

    this.selectedIndex = 0;
  }

  final void startTimer() {
    this.timer = new Timer();
    this.timer.schedule(new DisplayReturnTask(this), this.period, this.period);
  }

  public final void paint(Graphics g) {
    g.setColor(0);
    g.fillRect(0, 0, SplashCanvas.screenWidth, SplashCanvas.screenHeight);
    TextLayout.drawGradientFill(
        g,
        this.getWidth(),
        Theme.headerHeight,
        Theme.primaryColor,
        Theme.secondaryColor
    );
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
    g.setFont(Theme.smallFont);
    g.drawImage(Theme.getBanner(), SplashCanvas.screenWidth / 2 - (Theme.getBanner()).getWidth() / 2, Theme.headerHeight + 1, Graphics.TOP | Graphics.LEFT);
    int y = Theme.headerHeight + 2;
    g.setColor(0xFFBB02);
    g.drawString(
        "Advertisement",
        this.getWidth() / 2 - Theme.smallFont.stringWidth("Advertisement") / 2,
        y,
        Graphics.TOP | Graphics.LEFT
    );
    // Rows begin five pixels below the label, and visible is the number of preview-high rows that
    // fit below that point.
    int top = y + Theme.smallFont.getHeight() + 5;
    int height = (Theme.getPreview()).getHeight();
    int visible = (SplashCanvas.screenHeight - top) / height;
    int count = 1;

    // Scrolling makes the selected row the last visible one once it passes the screen. With count
    // fixed at 1 and selectedIndex 0, the loop starts at 0 and draws only index 0.
    for (int index = this.selectedIndex <= visible - 1 ? 0 : this.selectedIndex - visible + 1; index < count; ++index) {
      g.setColor(232, 34, 231);
      if (index == this.selectedIndex) {
        g.setColor(2, 233, 8);
        // Green outline one pixel outside the preview on every side, sized from images[index]
        // rather than from the freshly fetched preview.
        g.drawRect(
            SplashCanvas.screenWidth / 2 - (Theme.getPreview()).getWidth() / 2 - 1,
            top - 1,
            (this.images[index]).getWidth() + 1,
            (this.images[index]).getHeight() + 1
        );
        g.setColor(255, 255, 255);
      }

      g.drawImage(
          Theme.getPreview(),
          SplashCanvas.screenWidth / 2 - (Theme.getPreview()).getWidth() / 2,
          top,
          Graphics.TOP | Graphics.LEFT
      );
      top = top + height + this.padding;
    }

    g.drawImage(
        Resources.getImage(117),
        Theme.marginLeft,
        SplashCanvas.screenHeight - Theme.marginBottom - Resources.getImage(117).getHeight(),
        Graphics.TOP | Graphics.LEFT
    );
    g.drawImage(
        Resources.getImage(139),
        SplashCanvas.screenWidth - Resources.getImage(139).getWidth() - Theme.marginRight,
        SplashCanvas.screenHeight - Theme.marginBottom - Resources.getImage(139).getHeight(),
        Graphics.TOP | Graphics.LEFT
    );
  }

  public final void keyPressed(int keyCode) {
    int action = this.getGameAction(keyCode);
    if (Canvas.UP == action && this.selectedIndex > 0) {
      --this.selectedIndex;
      this.repaint();
    } else if (Canvas.UP == action && this.selectedIndex == 0) {
      this.selectedIndex = this.images.length - 1;
      this.repaint();
    } else if (Canvas.DOWN == action && this.selectedIndex < this.images.length - 1) {
      ++this.selectedIndex;
      this.repaint();
    } else if (Canvas.DOWN == action && this.selectedIndex == this.images.length - 1) {
      this.selectedIndex = 0;
      this.repaint();
    } else {
      // FIRE and the right soft key both open the advert address, and only when the first image is
      // selected. A platformRequest failure is printed and the canvas stays shown.
      if (Canvas.FIRE == action) {
        if (this.selectedIndex == 0) {
          String address =
              "http://ads-server.example:8080/AdService/MobileApp";

          try {
            AppContext.getMidlet()
                .platformRequest(address);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      } else if (Canvas.LEFT != action && Canvas.RIGHT != action) {
        if (AppContext.isLeftSoftKey(keyCode)) {
          AppContext.getDisplay().setCurrent(this.parent);
        } else if (AppContext.isRightSoftKey(keyCode) && this.selectedIndex == 0) {
          String address =
              "http://ads-server.example:8080/AdService/MobileApp";

          try {
            AppContext.getMidlet().platformRequest(address);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    }
  }

  static AdCanvas getInstance() {
    return instance;
  }
}
