/*
 * Static store for the colors, fonts, margins and layout heights shared by the canvases. It also
 * holds helpers that prepare header images, replace substrings, probe for a camera capture
 * locator, and choose a page size from free memory. Layout heights are computed once at class
 * initialization from the screen height and from image sizes in Resources. The main, banner and
 * preview images stay null until loadMainImage, loadBanner and loadPreview run, and getPageSize
 * returns 0 until updatePageSize has run.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;

public final class Theme {

	private static Theme instance;

	public static int backColor = 0xcd8032;

	public static int textColor = 0xffffff;

	private static Image mainImage = null;

	private static Image bannerImage = null;

	public static int accentColor = 0xf3ad3e;

	public static final Font smallFont = Font.getFont(Font.FACE_SYSTEM,
			Font.STYLE_PLAIN, Font.SIZE_SMALL);

	public static final Font labelFont = Font.getFont(Font.FACE_SYSTEM,
			Font.STYLE_PLAIN, Font.SIZE_SMALL);

	public static final Font captionFont = Font.getFont(Font.FACE_SYSTEM,
			Font.STYLE_PLAIN, Font.SIZE_SMALL);

	public static final Font headerFont = Font.getFont(Font.FACE_SYSTEM,
			Font.STYLE_BOLD, Font.SIZE_MEDIUM);

	public static final Font subHeaderFont = Font.getFont(Font.FACE_SYSTEM,
			Font.STYLE_BOLD, Font.SIZE_MEDIUM);

	public static int selectedIndex = 0;

	public static int primaryColor = 0x515151;

	public static int secondaryColor = 0x262626;

	public static int mode = 0;

	public static int marginLeft = 3;

	public static int marginRight = 3;

	public static int marginBottom = 3;

	public static int highlightColor = 0xFFD3;

	/**
	 * Height of the header line.
	 */
	protected static final int headerHeight = (SplashCanvas.screenHeight / 5) -6;
	/**
	 * Height of a normal textline.
	 */
	protected static final int lineHeight = Resources
			.getImage(127).getHeight();

	/**
	 * Height of the option softkey image.
	 */
	protected static final int footerHeight = Resources
			.getImage(120).getHeight();

	protected static Image logoImage = Resources.getImage(135);

	protected static Image iconImage = Resources.getImage(136);

	private static Image previewImage = null;

	public static Theme getInstance() {
		if (instance == null) {
			instance = new Theme();
		}
		return instance;
	}

	/**
	 * Replaces every non-overlapping match from left to right, copying the unchanged text between
	 * matches. For example, ("a-b-c", "-", "+") gives "a+b+c". A source without the pattern is
	 * returned as the same object.
	 */
	public static String replaceAll(String source, String pattern,
			String replacement) {

		int index = source.indexOf(pattern);

		if (index == -1) {
			return source;
		}

		int patLen = pattern.length();

		char[] orig = source.toCharArray();

		StringBuffer buffer = new StringBuffer();

		int copyFrom = 0;

		while (index != -1) {

			buffer.append(orig, copyFrom, index - copyFrom);

			buffer.append(replacement);

			copyFrom = index + patLen;

			index = source.indexOf(pattern, copyFrom);
		}

		buffer.append(orig, copyFrom, orig.length - copyFrom);

		return buffer.toString();

	}

	/**
	 * Only a dimension that reaches its limit shrinks: a width at or above the limit becomes the
	 * limit minus 20, and a height at or above half the limit becomes half minus 15. For example,
	 * 200x150 within 176x208 becomes 156x89. The image is scaled even when neither dimension
	 * changes.
	 */
	public static Image scaleToFit(Image org, int width, int height) {
		Image img = org;
		int w = img.getWidth();
		int h = img.getHeight();
		if (w >= width) {
			w = width - 20;
		}
		if (h >= height / 2) {
			h = height / 2 - 15;
		}

		img = ImageScaler.scale(img, w, h);

		return img;
	}

	public static void loadMainImage() {
		mainImage = Resources.getImage(100);
		int imageWidth = mainImage.getWidth();
		// The width is kept, and the height is capped at header height minus 10. A 320-pixel
		// screen gives a 58-pixel header, so an 80-pixel image becomes 48 high.
		if (mainImage.getHeight() > Theme.headerHeight) {
			int maxHeight = Theme.headerHeight - 10;
			mainImage = ImageScaler.scale(mainImage, imageWidth, maxHeight);
		}

	}

	public static void loadBanner() {
		bannerImage = Image.createImage(Resources.getImage(127));
		// The banner is scaled to screen width by small-font height plus 2 only when image 100 is
		// taller than the header, which is the same test loadMainImage uses.
		if (Resources.getImage(100).getHeight() > Theme.headerHeight) {
			bannerImage = ImageScaler.scale(bannerImage,
					SplashCanvas.screenWidth, smallFont.getHeight() + 2);
		}
	}

	public static void loadPreview() {
		previewImage = Resources.getImage(138);

	}

	public static Image getPreview() {
		return previewImage;
	}

	public static Image getMainImage() {
		return mainImage;
	}

	public static Image getBanner() {
		return bannerImage;
	}

	private static int pageSize = 0;

	private static String captureUrl = null;

	private static boolean captureChecked = false;

	public static String detectCaptureUrl() {
		// The checked flag is set even when no locator works, so a null result is remembered too.
		// Without the snapshot encodings property no locator is tried. Otherwise the first locator
		// whose player can be created and closed is kept.
		if (captureChecked) {
			return captureUrl;
		}
		String urls[] = { "capture://video", "capture://camera",
				"capture://image" };

		boolean usable;

		String imageResolutions = System
				.getProperty("video.snapshot.encodings");

		if (imageResolutions == null) {
			usable = false;
		} else {
			usable = true;
		}
		for (int i = 0; usable && captureUrl == null && i < urls.length; i++) {
			try {
				Manager.createPlayer(urls[i]).close();
				captureUrl = urls[i];
			} catch (Exception e) {
				// cant use the url, try next one
			}
		}
		captureChecked = true;
		return captureUrl;
	}

	static void updatePageSize() {
		Runtime rt = Runtime.getRuntime();
		// Garbage is collected first so the free-memory reading includes reclaimable space. With
		// 716800 bytes (700 KB) or more free the page size is 10; with less it is 3.
		rt.gc();
		long freeMem = rt.freeMemory();
		int newPageSize;
		if (freeMem >= 700 * 1024) {
			newPageSize = 10;
		} else {
			newPageSize = 3;
		}
		Theme.pageSize = newPageSize;
	}

	static int getPageSize() {
		return pageSize;
	}

}
