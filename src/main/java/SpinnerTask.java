/*
 * Timer task that steps a spinner canvas's rotation through 0 to 11 and requests a repaint on each
 * run.
 */
import java.util.TimerTask;

final class SpinnerTask extends TimerTask {
	private SpinnerCanvas canvas;

	SpinnerTask(SpinnerCanvas canvas) {
		this.canvas = canvas;
	}

	public final void run() {
		SpinnerCanvas.setRotation(canvas,
				(SpinnerCanvas.getRotation(canvas) + 1) % 12);
		this.canvas.repaint();
	}
}
