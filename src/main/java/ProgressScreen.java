/*
 * Shows a full-screen waiting canvas that a background thread repaints every 200 ms while running
 * is true. Each paint draws the header, the truncated title and, once five frames have passed, a
 * progress indicator. With autoAdvance the indicator steps through 0, 25, 50, 75, 100 and wraps
 * around; without it, only a progress value already set is drawn, together with its percentage.
 * The right soft key stops the animation and hands the display to the FormCanvas given at
 * construction, marking it for refresh.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class ProgressScreen extends Canvas implements Runnable {

    private String title;
    private boolean autoAdvance = true;
    private boolean showFooter = true;
    /**
     * -1 means no progress yet; in autoAdvance mode, paint moves it to 0 on the first indicator
     * frame.
     */
    private int progress = -1;
    private Thread animator;
    private ProgressScreen self;
    private boolean running = false;
    private FormCanvas nextScreen = null;
    /**
     * Counts paints up to 5 and then stays there, so the indicator is held back for the first four
     * repaints.
     */
    private int frames;

    /**
     * Clearing running ends the run loop once its current sleep finishes and the repaint is
     * issued.
     */
    public final void stop() {
        running = false;
        self = null;
    }

    public ProgressScreen(FormCanvas nextScreen, String title, boolean autoAdvance) {
        this(title);
        setFullScreenMode(true);
        this.self = this;
        this.nextScreen = nextScreen;
        this.autoAdvance = autoAdvance;
        showFooter = true;
        // The thread starts only when running is false, which for a new instance means exactly
        // once here.
        if (!this.self.running) {
            this.self.running = true;
            this.self.animator = new Thread(this.self);
            this.self.animator.setPriority(Thread.MAX_PRIORITY);
            this.self.animator.start();
        }
    }

    private ProgressScreen() {
    }

    private ProgressScreen(String title) {
        this();
        this.title = title;
        this.setFullScreenMode(true);
    }

    protected final void paint(Graphics g) {
    	setFullScreenMode(true);
        int w = getWidth();
        int h = getHeight();
        int y = getHeight() / 2;
        int barw = w * 2 / 3;
        // The title is cut to fit the screen width less 20 pixels and then centred using its
        // measured width.
        String limitedTitle = XmlUtil.truncateToWidth(title, w - 4 * 5, g.getFont());
        int dy = g.getFont().stringWidth(limitedTitle);
        if (!showFooter) {
            h = this.getWidth();
        }
        g.setColor(0);
        g.fillRect(0, 0, SplashCanvas.screenWidth, SplashCanvas.screenHeight);
    	TextLayout.drawGradientFill(g, getWidth(), Theme.headerHeight, Theme.primaryColor, Theme.secondaryColor);
    	g.drawImage(Theme.getMainImage(), SplashCanvas.screenWidth/2 - Theme.getMainImage().getWidth()/2, 5, Graphics.TOP | Graphics.LEFT);
    	g.setColor(234, 123, 99);
        g.drawString(limitedTitle, (w - dy) / 2, y - 10, Graphics.TOP | Graphics.LEFT);
        int x = (w - barw) / 2;
        y = y + 10;
        if (this.frames < 5) {
            this.frames++;
        }
        if (this.frames == 5) {
            if (this.autoAdvance) {
                // cycle the indicator through 0..100 in steps of 25
                this.progress = this.progress != -1 && this.progress != 100 ? this.progress + 25 : 0;
                drawProgress(g, x, y + 10, barw, false);
            } else if (this.progress != -1) {
                drawProgress(g, x, y + 10, barw, true);
            }
        }
        g.drawImage(Resources.getImage(117), SplashCanvas.screenWidth - Resources.getImage(117).getWidth() - Theme.marginRight, SplashCanvas.screenHeight - Theme.marginBottom - Resources.getImage(117).getHeight(), Graphics.TOP | Graphics.LEFT);
    }

    private void drawProgress(Graphics graphic, int x, int y, int barw, boolean force) {
        for (int i = 1; i < 6; i++) {
            graphic.setColor(Theme.textColor);
            graphic.fillRect(x * i, y, 10, 10);
        }
        Random rnd = new Random();
        // Masking the sign bit keeps the remainder non-negative, so barPosition is 0 to 4.
        int barPosition = (rnd.nextInt() & 0x7fffffff) % 5;
        graphic.setColor(Theme.backColor);
        // The square sits at the bar offset for the current progress and grows by barPosition*3 on
        // every side; e.g. barw 160, progress 50 and barPosition 2 give a 22-pixel square starting
        // 74 pixels right of x and 6 above y.
        graphic.fillRect(x - barPosition * 3 + barw * this.progress / 100, y - barPosition * 3, 10 + (barPosition * 3) * 2, 10 + (barPosition * 3) * 2);
        if (force) {
            graphic.setColor(Theme.textColor);
            String percent = new StringBuffer().append(this.progress).append("%").toString();
            graphic.drawString(percent, x + (barw - graphic.getFont().stringWidth(percent)) / 2, y, Graphics.TOP | Graphics.LEFT);
        }
    }

    public final void run() {
        while (running) {
            try {
                Thread.sleep(200L);
            } catch (InterruptedException ex) {
            }
            repaint();
        }
    }

    /**
     * A key whose keyName is non-empty is ignored, so only keys reported with an empty name reach
     * the soft-key check.
     */
    public final void keyPressed(int keyCode) {
        String keyname = AppContext.getPhotoMidlet().splash.keyName(keyCode);
        if (!keyname.equals("")) {
            return;
        }
        if (AppContext.isRightSoftKey(keyCode)) {
            this.running = false;
            this.nextScreen.needsRefresh = true;
            AppContext.getDisplay().setCurrent(this.nextScreen);
        }
    }
}
