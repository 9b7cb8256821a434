/**
 * Polls the canvas's model every 5 ms on a maximum-priority thread, repainting once per newly
 * loaded item and while the hint animates. The loop ends when position reaches itemCount or
 * loading is set, by clearing listVisible.
 */
final class RepaintThread implements Runnable {
    private Thread thread;
    private MediaResultCanvas canvas;

    RepaintThread(MediaResultCanvas canvas) {
	this.canvas = canvas;
	start();
    }

    public final void run() {
	while (canvas.listVisible) {
	    int s = canvas.model.position;

	    if (s >= canvas.currentIndex + 2) {
		canvas.animatingHint = false;
		canvas.canShowHint = true;
	    }

	    int j = s - canvas.counter;
	    if (j > 0) {
		canvas.counter++;
		canvas.repaint();
	    }

	    if  (canvas.model.position == canvas.model.itemCount) {
		canvas.listVisible = false;
	    }
	    if (canvas.model.loading ==true) {
		canvas.listVisible = false;
	    }
	    if (canvas.animatingHint) {
		canvas.repaint();
	    }
	    try {
		Thread.sleep(5);
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}
    }

    final void start() {

	// Set before the thread starts, or the loop condition could already be false on entry.
	canvas.listVisible = true;
	thread = new Thread(this);
	thread.setPriority(Thread.MAX_PRIORITY);
	thread.start();
    }
}
