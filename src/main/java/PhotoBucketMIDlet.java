/*
 * Starts the application: the first startApp shows a splash canvas and starts a thread that, after
 * 1.5 seconds, hands the MIDlet and its display to AppController; later startApp calls find splash
 * set and do nothing.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class PhotoBucketMIDlet extends MIDlet implements Runnable {

	SplashCanvas splash;

	protected final void startApp() {
		if (splash == null) {
			splash = new SplashCanvas();
			Display.getDisplay(this).setCurrent(splash);
			new Thread(this).start();
		}
	}

	// shows the splash for a moment, then the welcome screen
	public final void run() {
		try {
			Thread.sleep(1500);
		} catch (InterruptedException e) {
		}
		AppController.start(this, Display.getDisplay(this));
	}

	protected final void pauseApp() {
	}

	public final void destroyApp(boolean unconditional) {
		notifyDestroyed();
	}
}
