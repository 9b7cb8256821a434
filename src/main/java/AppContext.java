/*
 * Holds the running MIDlet and its Display in static fields, filled by setContext and read by the
 * rest of the program through the getters. exit clears canvas singletons and destroys the MIDlet.
 * The two key helpers sort raw key codes into left or right soft keys.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class AppContext {
	protected static Display display;
	private static PhotoBucketMIDlet midlet;

	/**
	 * Must run before any getter or exit is used; until then the getters return null.
	 */
	public static void setContext(PhotoBucketMIDlet midlet, Display display) {
		AppContext.midlet = midlet;
		AppContext.display = display;
	}

	public static MIDlet getMidlet() {
		return midlet;
	}

	public static PhotoBucketMIDlet getPhotoMidlet() {
		return midlet;
	}

	public static Display getDisplay() {
		return display;
	}

	public static synchronized void exit() {
		if (MainMenu2.getMenu() != null) {
			MainCanvas.instance = null;
		}

		if (MainMenu.getMenu() != null) {
			MainCanvas2.instance = null;
		}

		midlet.destroyApp(true);
	}

	/**
	 * Returns true only for the six listed codes; every other code is not a left soft key.
	 */
	public static boolean isLeftSoftKey(int keyCode) {
		if (keyCode == -6 || keyCode == -202 || keyCode == -21
				|| keyCode == 21 || keyCode == -11 || keyCode == 105) {

			return true;
		}
		return false;
	}

	public static boolean isRightSoftKey(int keyCode) {
		if (keyCode == -7 || keyCode == -203 || keyCode == -22
				|| keyCode == 22 || keyCode == 106) {
			return true;
		}
		return false;
	}

	private AppContext() {
	}
}
