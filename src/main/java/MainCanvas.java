/*
 * Draws a full-screen home screen, kept as a lazily created singleton. It shows a welcome banner
 * in a translucent box, two text lines, an optional pop-up menu in the right half and two corner
 * images. Keys and taps move through the menu, pass the chosen index to the IntCallback listener,
 * toggle the menu or exit. The constructor also starts an AdCanvas timer tied to this canvas.
 * menuVisible and selectedIndex, changed by input, decide what paint draws.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class MainCanvas extends Canvas {

	/**
	 * AppContext.exit can null this, so the next getInstance builds a fresh canvas with a new
	 * AdCanvas timer.
	 */
	protected static MainCanvas instance = null;
	private IntCallback listener;
	private String title = null;
	private Vector items;
	private int[] gradientBuffer;
	/**
	 * Toggled by the right soft key; while false, the up, down and fire keys change nothing.
	 */
	boolean menuVisible = false;
	private int selectedIndex = 0;
	private int itemIndent = 5;

	private AdCanvas timer;

	MainCanvas() {
		this.setFullScreenMode(true);
		this.items = new Vector();
		timer = new AdCanvas(this);
		timer.running = true;
		timer.period = 120000;
		timer.startTimer();
	}

	public static MainCanvas getInstance() {
		if (instance == null) {
			instance = new MainCanvas();
		}
		return instance;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	final void addItem(String name, int state) {
		IndexedName item = new IndexedName(name, state);
		this.items.addElement(item);
	}

	public final void setListener(IntCallback listener) {
		this.listener = listener;
	}

	public final void paint(Graphics g) {
		this.setFullScreenMode(true);
		// The menu top leaves one row per item plus a title row above the bottom-right image. For
		// example, height 320, 3 items, font 16, image 20 and marginRight 2 give 320 - 64 - 20 - 2
		// - 4 = 230.
		int menuTop = SplashCanvas.screenHeight
				- (this.items.size() + 1) * Theme.labelFont.getHeight()
				- Resources.getImage(121).getHeight() - Theme.marginRight - 4;
		g.setColor(0);
		g.fillRect(0, 0, SplashCanvas.screenWidth, SplashCanvas.screenHeight);
		TextLayout.drawGradientFill(g, this.getWidth(), Theme.headerHeight,
				Theme.primaryColor, Theme.secondaryColor);
		TextLayout.drawGradientFillOffset(g, 0, Theme.headerHeight + 1,
				SplashCanvas.screenWidth, SplashCanvas.screenHeight
				- Theme.headerHeight + 1, 0, Theme.secondaryColor);
		TextWrapper wrapper = new TextWrapper(Theme.subHeaderFont,
				SplashCanvas.screenWidth - 30, SplashCanvas.screenHeight);
		String[] lines = wrapper.wrapLines("Welcome to MPhoto Application");
		int textY;
		// Small screens put the text above the footer labels. Otherwise the first line starts half
		// a line above centre: height 320 and font 18 give 160 - 9 = 151.
		if (SplashCanvas.screenHeight <= 160) {
			textY = SplashCanvas.screenHeight - (Theme.footerHeight + Theme.marginLeft + 40 + lines.length * Theme.subHeaderFont.getHeight() + 10);
		} else {
			textY = SplashCanvas.screenHeight / 2 - Theme.subHeaderFont.getHeight() / 2;
		}

		// The translucent box starts 5 pixels above the text and allows 5 extra pixels per line.
		this.fillGradient(g, 8, textY - 5, SplashCanvas.screenWidth - 16, lines.length * (Theme.subHeaderFont.getHeight() + 5), 0x777777);
		g.setColor(0xFFFFFF);
		g.setFont(Theme.subHeaderFont);

		for (int line = 0; line < lines.length; ++line) {
			g.drawString(lines[line], SplashCanvas.screenWidth / 2 - Theme.subHeaderFont.stringWidth(lines[line]) / 2, textY, Graphics.TOP | Graphics.LEFT);
			textY += Theme.subHeaderFont.getHeight();
		}
		g.drawImage(Theme.getMainImage(), SplashCanvas.screenWidth / 2
				- Theme.getMainImage().getWidth() / 2, 5, Graphics.TOP | Graphics.LEFT);

		g.setFont(Theme.labelFont);
		g.setColor(0xFFFFFF);

		g.drawString("Photobucket Mobile Client", 5, SplashCanvas.screenHeight
				- (Theme.footerHeight + Theme.marginLeft + 40), Graphics.TOP | Graphics.LEFT);
		g.drawString("By Acme Mobile Software", 5,
				(SplashCanvas.screenHeight
				- (Theme.footerHeight + Theme.marginLeft + 40))
				+ (Theme.labelFont.getHeight() + 2), Graphics.TOP | Graphics.LEFT);
		if (this.menuVisible) {

			g.setColor(0xF3AD3E);
			g.drawRect(SplashCanvas.screenWidth / 2 - 1, menuTop - 1,
					SplashCanvas.screenWidth / 2, (this.items.size() + 1)
					* Theme.labelFont.getHeight() + 2);
			this.fillGradient(g, SplashCanvas.screenWidth / 2, menuTop,
					SplashCanvas.screenWidth / 2, (this.items.size() + 1)
					* Theme.labelFont.getHeight(), Theme.accentColor);

			g.setFont(Theme.smallFont);
			if (this.title != null) {
				g.setColor(0xA91308);
				g.drawString(this.title, SplashCanvas.screenWidth / 2
						+ SplashCanvas.screenWidth / 4
						- Theme.smallFont.stringWidth(this.title) / 2, menuTop,
						Graphics.TOP | Graphics.LEFT);
			}

			int rowY = menuTop + Theme.smallFont.getHeight();
			g.setFont(Theme.labelFont);
			int rowHeight = Theme.labelFont.getHeight();
			// The number of rows that fit between menuTop and the screen bottom decides when the
			// list scrolls.
			int visibleRows = (SplashCanvas.screenHeight - menuTop) / rowHeight;
			int itemCount = this.items.size();
			// scroll so that the selected row stays visible
			int firstRow = this.selectedIndex <= visibleRows - 1 ? 0
					: this.selectedIndex - visibleRows + 1;

			// With 5 visible rows and selectedIndex 7, firstRow is 3, so the selected row is drawn
			// fifth.
			for (int row = firstRow; row < itemCount; ++row) {
				g.setColor(0, 0, 0);
				// The selected row gets a black bar with white text; the other rows are drawn in
				// black.
				if (row == this.selectedIndex) {
					g.setColor(0, 0, 0);
					g.fillRect(SplashCanvas.screenWidth / 2 + this.itemIndent,
							rowY, SplashCanvas.screenWidth / 2
							- this.itemIndent - 1, rowHeight);
					g.setColor(255, 255, 255);
				}

				g.drawString(((IndexedName) this.items.elementAt(row)).name,
						SplashCanvas.screenWidth / 2 + this.itemIndent + 2,
						rowY, Graphics.TOP | Graphics.LEFT);
				rowY += rowHeight;
			}
		}
		// The corner images are drawn last, so they stay on top of the menu.
		g.drawImage(Resources.getImage(119), Theme.marginLeft,
				SplashCanvas.screenHeight - Theme.marginBottom
				- Resources.getImage(119).getHeight(), Graphics.TOP | Graphics.LEFT);
		g.drawImage(Resources.getImage(121), SplashCanvas.screenWidth
				- Resources.getImage(121).getWidth() - Theme.marginRight,
				SplashCanvas.screenHeight - Theme.marginBottom
				- Resources.getImage(121).getHeight(), Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Repeats one 4-row ARGB strip down the area; the buffer is rebuilt on every call for the
	 * given width.
	 */
	private void fillGradient(Graphics g, int x, int y, int width, int height,
			int color) {
		// four rows of translucent pixels, drawn repeatedly down the area
		this.gradientBuffer = new int[width << 2];
		int thirdRow = width << 1;
		int fourthRow = width * 3;
		int index;
		for (index = 0; index < width; ++index) {
			// ORing sets the alpha byte to 0xC9 when the colour's top byte is zero, so drawRGB
			// with processAlpha blends it at about 79 percent opacity.
			int col = color | 0xc9000000;
			this.gradientBuffer[index] = col;
			this.gradientBuffer[index + width] = col;
			this.gradientBuffer[index + thirdRow] = col;
			this.gradientBuffer[index + fourthRow] = col;
		}

		// Strips advance by 4 rows and the last is cut to what remains, so a height of 10 draws 4,
		// 4 and 2 rows.
		for (index = y; index < y + height; index += 4) {
			g.drawRGB(this.gradientBuffer, 0, width, x,
					index, width,
					Math.min(4, y + height - index), true);
			g.setColor(0xF3AD3E);
		}


	}	
	public final void keyPressed(int keyCode) {
	int gameAction = getGameAction(keyCode);
	// Up and down move the selection only while the menu is shown, and they wrap at both ends: up
	// from 0 jumps to the last item, and down from the last jumps to 0.
	if ((Canvas.UP == gameAction) && (this.selectedIndex > 0) && this.menuVisible) {
		this.selectedIndex--;
		repaint();
		return;
	}
	if ((Canvas.UP == gameAction) && (this.selectedIndex == 0) && this.menuVisible) {
		this.selectedIndex = (this.items.size() - 1);
		repaint();
		return;
	}
	if ((Canvas.DOWN == gameAction) && (this.selectedIndex < this.items.size() - 1) && this.menuVisible) {
		this.selectedIndex += 1;
		repaint();
		return;
	}
	if ((Canvas.DOWN == gameAction) && (this.selectedIndex == this.items.size() - 1) && this.menuVisible) {
		this.selectedIndex = 0;
		repaint();
		return;
	}
	if ((Canvas.FIRE == gameAction) && this.menuVisible) {
		// With no items, up from 0 sets selectedIndex to -1, and this test keeps that value from
		// reaching the listener.
		if (this.selectedIndex != -1) {
			this.listener.onValue(this.selectedIndex);
		}
	}
	else if (AppContext.isRightSoftKey(keyCode)) {
		// Closing the menu resets the selection to the first item; opening it keeps the current
		// selection.
		if (this.menuVisible) {
			this.menuVisible = false;
			this.selectedIndex = 0;
			repaint();
		} else if (!this.menuVisible) {
			this.menuVisible = true;
			repaint();
		}
	} else if (AppContext.isLeftSoftKey(keyCode)) {
		AppContext.exit();
	}
	}

	/**
	 * Presses and drags are only logged; taps act on release.
	 */
	public final void pointerPressed(int x, int y) {
		System.out.println("Pressed" + x);
		System.out.println("Pressed" + y);

	}

	public final void pointerReleased(int x, int y) {
		System.out.println("RELASED" + x);
		System.out.println("RELASED" + y);

		// A release inside the bottom-left image exits, like the left soft key.
		if (x >= 3
				&& x <= 3 + Resources.getImage(119).getWidth()
				&& y > SplashCanvas.screenHeight - Theme.marginBottom
				- Resources.getImage(119).getHeight()
				&& y < SplashCanvas.screenHeight - Theme.marginBottom) {
			AppContext.exit();
		} else if (x >= SplashCanvas.screenWidth
				- Resources.getImage(121).getWidth() - Theme.marginRight
				&& x <= SplashCanvas.screenWidth - Theme.marginRight
				&& y > SplashCanvas.screenHeight - Theme.marginBottom
				- Resources.getImage(119).getHeight()
				&& y < SplashCanvas.screenHeight - Theme.marginBottom) {
			System.out.println("RELASED_RIGHT" + x);
			System.out.println("RELASED_RIHT" + y);
			// -7 is one of the codes isRightSoftKey accepts, so a tap on the bottom-right image
			// toggles the menu like the key does.
			this.keyPressed(-7);
		}

	}

	public final void pointerDragged(int x, int y) {
		System.out.println("Dragged" + x);
		System.out.println("Dragged" + y);

	}
}
