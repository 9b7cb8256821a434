import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

final class TextLayout {
	private TextWrapper wrapper;

	TextLayout(Font font, int width) {
		wrapper = new TextWrapper(font, width, SplashCanvas.screenHeight);
	}

	// the lines of the text that fit the width
	final String[] wrapText(String text) {
		return wrapper.wrapLines(text);
	}

	static void drawGradientFill(Graphics g, int width, int height, int topColor, int bottomColor) {
		drawGradientFillOffset(g, 0, 0, width, height, topColor, bottomColor);
	}

	// fills the area row by row, from the top colour to the bottom colour
	static void drawGradientFillOffset(Graphics g, int x, int y, int width, int height, int topColor, int bottomColor) {
		for (int row = 0; row < height; row++) {
			g.setColor(blend(topColor >> 16, bottomColor >> 16, row, height),
					blend(topColor >> 8, bottomColor >> 8, row, height),
					blend(topColor, bottomColor, row, height));
			g.drawLine(x, y + row, x + width - 1, y + row);
		}
	}

	private static int blend(int from, int to, int step, int steps) {
		from &= 0xff;
		to &= 0xff;
		return from + (to - from) * step / steps;
	}
}
