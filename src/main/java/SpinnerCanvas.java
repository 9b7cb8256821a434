import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class SpinnerCanvas extends Canvas {

	// Text to display above animation
	private String message;

	// Font of the message text
	private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
			Font.SIZE_MEDIUM);

	// The current rotation of the spinner
	private int rotation;

	// Whether the spinner is running or not
	private boolean spinning = false;

	/**
	 * Created on the first paint after a reset; null whenever the spinner is stopped.
	 */
	private Timer timer;

	// Alignment of the spinner on the canvas.
	// 1 = center,
	// 8 = right
	private int alignment = Graphics.HCENTER;

	// The value shown for this screen last update
	private int lastFrame;

	// The current value
	private int state;

	private int canvasWidth, canvasHeight;

	String inputCode;

	// Construct a SpinnerCanvas object
	public SpinnerCanvas() {
		canvasWidth = 0;
		canvasHeight = 0;
		// Full-screen mode is set before reading the size, so width and height cover the whole
		// display.
		setFullScreenMode(true);
		canvasWidth = getWidth();
		canvasHeight = getHeight();

		this.alignment = Graphics.HCENTER;
	}

	// Paint the SpinnerCanvas
	public final void paint(Graphics g) {
		setFullScreenMode(true);
		g.setColor(0x00000000);
		g.fillRect(0, 0, SplashCanvas.screenWidth, SplashCanvas.screenHeight);
		TextLayout.drawGradientFill(g, getWidth(), Theme.headerHeight,
				Theme.primaryColor, Theme.secondaryColor);
		TextLayout.drawGradientFillOffset(g, 0, Theme.headerHeight + 1,
				SplashCanvas.screenWidth, (SplashCanvas.screenHeight
						- Theme.headerHeight + 1), 0x0, Theme.secondaryColor);

		g.drawImage(Theme.getMainImage(),
				SplashCanvas.screenWidth / 2 - Theme.getMainImage().getWidth()
						/ 2, 5, Graphics.TOP | Graphics.LEFT);
		int x = canvasWidth / 2;
		int y = getHeight() / 2;
		int width = x;
		int height = y;
		if (message != null) {
			g.setFont(font);
			g.setColor(0xEA7B63);
			g.drawString(message, canvasWidth / 2
					- font.stringWidth(message) / 2, canvasHeight / 4,
					Graphics.TOP | Graphics.LEFT);
		}

		// The timer starts only once per reset. stopTimer clears spinning, so a repaint after
		// hideNotify or resetFrame starts a new timer.
		if (state == 0 && !spinning) {
			spinning = true;

			// The SpinnerTask advances the rotation every 166 ms.
			if (timer == null) {
				timer = new Timer();
				// A period of 166 ms gives about six steps a second, so one turn of 12 dots takes
				// about 2 s.
				timer.schedule(new SpinnerTask(this), 0L, 166L);
			}
			// The center is (canvasWidth/2, height/2), and the box is half the canvas in each
			// direction.
			drawSpinner(g, x, y, width, height);
		} else {

			drawSpinner(g, x, y, width, height);
		}

		g.drawImage(Resources.getImage(117), SplashCanvas.screenWidth
				- Resources.getImage(117).getWidth()
				- Theme.marginRight, SplashCanvas.screenHeight
				- Theme.marginBottom
				- Resources.getImage(117).getHeight(),
				Graphics.TOP | Graphics.LEFT);

	}

	// Set the text message. If something other than null is set,
	// it is drawn above the spinner.
	public final void setMessage(String text) {
		message = text;
	}

	// Stop the animation and reset the state.
	public final void resetFrame(int newFrame) {
		// The argument is ignored. state is always reset to 0, so lastFrame is clamped to at most
		// 0.
		stopTimer();
		state = 0;
		if (state < lastFrame) {
			lastFrame = state;
		}
	}

	// Draw the spinner as twelve dots placed on a circle around the center
	// point of the given rectangle: the x, y, w, h rectangle defines this
	// region.
	private void drawSpinner(Graphics g, int xAxis, int yAxis, int width,
			int height) {
		// Determine the diameter of circle
		int diameter = Math.min(width, height);

		// Size of each dot.
		int min = diameter / 6;

		// Dots sit on a circle of radius diameter/3 and are diameter/6 wide. For a 120 px diameter
		// that is radius 40 and 20 px dots.
		LongDecimal minDec = new LongDecimal(diameter).divide(3L);
		int start = xAxis;

		// Set start point of the rectangle according to alignment.
		if (alignment == Graphics.HCENTER) {
			// Centering shifts the circle into the middle of the wider side. For example, width
			// 120 and diameter 80 gives start = x + 20.
			start = xAxis + (width - diameter) / 2;
		} else if (alignment == Graphics.RIGHT) {
			start = xAxis + (width - diameter);
		}

		for (int i = 1; i <= 12; i++) {

			// This maps i like a clock face: i=3 gives 0 degrees (right), i=12 gives 90 degrees
			// (top) and i=1 gives 60 degrees. Dots therefore go clockwise.
			int degree = ((i - 3) * (-30) + 360) % 360;

			LongDecimal radians = LongDecimal.toRadians(new LongDecimal(degree));
			// the x offset.
			int dx = Integer.parseInt(LongDecimal.truncate(
					LongDecimal.floor(LongDecimal.cos(radians).multiply(minDec)))
					.toString());

			// the y offset.
			int dy = Integer.parseInt(LongDecimal.truncate(
					LongDecimal.floor(LongDecimal.sin(radians).multiply(minDec))
							.multiply(new LongDecimal(-1L))).toString());

			// The dot at index rotation has shift 0 and is drawn white. Each dot after it fades
			// toward orange. For example, shift 11 gives RGB (255, 156, 24).
			int shift = ((i - this.rotation) + 12) % 12;
			// Set the color to an interval value
			g.setColor(0x000000 + 0xff, (0xff + shift * -9), (0xff + shift
					* -21));
			g.fillRoundRect(start + dx, yAxis + dy, min, min, min, min);
		}
	}

	static int getRotation(SpinnerCanvas s) {
		return s.rotation;
	}

	static void setRotation(SpinnerCanvas s, int r) {
		s.rotation = r;
	}

	public final void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
			spinning = false;
		}
	}

	protected final void showNotify() {
		super.showNotify();
	}

	protected final void hideNotify() {

		stopTimer();

		super.hideNotify();
	}

	public final void keyPressed(int key) {
		// A key with a non-empty name from the splash screen is ignored here.
		String ret = AppContext.getPhotoMidlet().splash.keyName(key);
		if (!ret.equals(""))
			return;
		if (AppContext.isRightSoftKey(key)) {
			System.out.println("SSSSSSSSSSSSSSSSTTTTTTTOPP::" + inputCode);
			// "6666" and "5555" clear the loaded result list and return to the main canvas. Both
			// then fall through and set stopRequested.
			if (inputCode.equals("6666")) {
				stopTimer();
				MediaResultCanvas.instance.model = null;
				MediaResultCanvas.instance.items.removeAllElements();
				MediaResultCanvas.instance.items = null;
				MediaResultCanvas.pageImages = null;
				if (ResponseParser.getInstance().mediaList != null) {
					ResponseParser.getInstance().mediaList.removeAllElements();
				}

				AppContext.getDisplay().setCurrent(MainCanvas2.instance);
			} else if (inputCode.equals("5555")) {
				stopTimer();
				MediaListScreen.instance.model.mediaView = null;
				MediaListScreen.instance.model = null;
				MediaListScreen.instance.mediaItems.removeAllElements();
				MediaListScreen.instance.mediaItems = null;
				MediaListScreen.thumbnails = null;
				if (ResponseParser.getInstance().mediaList != null) {
					ResponseParser.getInstance().mediaList.removeAllElements();
				}

				AppContext.getDisplay().setCurrent(MainCanvas2.instance);
			}
			// "999" only marks the controller as initialized and returns before stopRequested is
			// set.
			if (inputCode.equals(String.valueOf(999))) {
				AppController.initialized = true;
				return;
			}
			RequestMonitor.getInstance().stopRequested = true;
		} else
			return;

	}

}
