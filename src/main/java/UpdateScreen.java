/*
 * Full-screen canvas that shows a title and an update message below the themed header. A colon in
 * the message marks it as carrying a download locator. In that case the screen shows fixed default
 * text and a download softkey image, and the right softkey opens the message from four characters
 * before the colon through the MIDlet's platform request. The left softkey returns to the main
 * menu. Both title and updateText must be set before the screen is painted or a key is pressed.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class UpdateScreen extends Canvas {

	String title;
	String updateText;
	private int scrollOffset = 0;

	private String urlToOpen;

	private String defaultText = 
		"Welcome To Sampleco MPhoto Update Section."
			+ "Please Get the Latest Version";

	public UpdateScreen() {

		setFullScreenMode(true);

	}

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
		g.drawImage(Theme.getBanner(),
				SplashCanvas.screenWidth / 2 - Theme.getBanner().getWidth() / 2,
				Theme.headerHeight + 1, Graphics.TOP | Graphics.LEFT);

		int caretX = 0;
		int caretY = 0;
		String[] backToWrap;
		int textMaxWidth = SplashCanvas.screenWidth - 10;
		g.setFont(Theme.smallFont);
		caretY = caretY + Theme.headerHeight;
		g.setColor(0xFFBB02);

		g.drawString(title, caretX + (SplashCanvas.screenWidth / 2)
				- (Theme.smallFont.stringWidth(title) / 2), caretY,
				Graphics.TOP | Graphics.LEFT);
		caretX = 5;
		caretY = caretY + Theme.lineHeight + 2;

		TextWrapper tW = new TextWrapper(Theme.labelFont, textMaxWidth,
				SplashCanvas.screenHeight);
		// A colon in the update text marks a download URL.
		int num = updateText.indexOf(":");

		if (num != -1) {
			backToWrap = tW.wrapLines(defaultText);
		} else {
			backToWrap = tW.wrapLines(updateText);
		}
		g.setFont(Theme.labelFont);
		int fHeight = Theme.labelFont.getHeight();
		int nLines = backToWrap.length;
		// This is how many text lines fit between the caret and the screen bottom, for example
		// (320 - 80) / 16 = 15. It is used only to pick the starting line.
		int yHeight = (SplashCanvas.screenHeight - caretY) / fHeight;

		int startIndex = 0 <= (yHeight - 1) ? 0 : 0 - yHeight + 1;
		for (int i = startIndex; i < nLines; i++) {
			g.setColor(0XFFFFFF);
			g.drawString(backToWrap[i], caretX, caretY, Graphics.TOP
					| Graphics.LEFT);
			caretY += fHeight;
		}

		// The left softkey image (id 117) goes in the bottom-left corner.
		g.drawImage(Resources.getImage(117), Theme.marginLeft,
				(SplashCanvas.screenHeight - Theme.marginBottom)
						- Resources.getImage(117).getHeight(),
				Graphics.TOP | Graphics.LEFT);

		if (num != -1) {
			// The download image is drawn bottom-right only when a locator is present, matching
			// the right-softkey action.
			g.drawImage(Resources.getImage(137),
					(SplashCanvas.screenWidth - Resources.getImage(
							137).getWidth())
							- Theme.marginRight,
					(SplashCanvas.screenHeight - Theme.marginBottom)
							- Resources.getImage(137).getHeight(),
					Graphics.TOP | Graphics.LEFT);
		}

	}

	public final void keyPressed(int keyCode) {
		if (AppContext.isLeftSoftKey(keyCode)) {
			// Before showing the menu, this clears the main canvas menu flag and sets the ad
			// canvas running again.
			MainCanvas.instance.menuVisible = false;
			AdCanvas.getInstance().running = true;
			AppContext.getDisplay().setCurrent(MainMenu2.getMenu());
		} else if (AppContext.isRightSoftKey(keyCode)) {
			int num = updateText.indexOf(":");

			if (num != -1) {
				repaint();
				// The URL starts four characters before the colon.
				urlToOpen = updateText.substring(num - 4);
				try {
					AppContext.getMidlet().platformRequest(urlToOpen.trim());
					System.out.println("URL" + urlToOpen.trim());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}

	}

}
