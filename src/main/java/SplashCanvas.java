/*
 * Paints a black full-screen start-up screen with image 100 and a bold white title. Its
 * constructor stores the screen size in statics that TextLayout and IndexedName read; until one is
 * built they stay 0.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class SplashCanvas extends Canvas {

	static int screenWidth;
	static int screenHeight;

	SplashCanvas() {
		setFullScreenMode(true);
		screenWidth = getWidth();
		screenHeight = getHeight();
	}

	public final void paint(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, screenWidth, screenHeight);
		// The image's bottom edge sits at mid-screen, and the title starts 5 px under it.
		g.drawImage(Resources.getImage(100), screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.BOTTOM);
		g.setColor(0xffffff);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
		g.drawString("MPhoto", screenWidth / 2, screenHeight / 2 + 5, Graphics.HCENTER | Graphics.TOP);
	}

	// "" for the soft keys, the key's name for any other key
	final String keyName(int keyCode) {
		if (AppContext.isLeftSoftKey(keyCode) || AppContext.isRightSoftKey(keyCode)) {
			return "";
		}
		return getKeyName(keyCode);
	}
}
