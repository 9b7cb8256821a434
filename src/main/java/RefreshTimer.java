import java.util.Timer;

final class RefreshTimer {
	Timer timer;
	boolean running = false;
	AboutScreen screen;

	RefreshTimer() {
		screen = new AboutScreen(this);
	}

	// runs the About animation, one step every 100 ms
	final void startTimer() {
		timer = new Timer();
		timer.schedule(new SlideshowTask(this, screen), 0L, 100L);
	}
}
