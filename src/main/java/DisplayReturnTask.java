/*
 * Timer task that shows the given AdCanvas again whenever it runs, but only while its running flag
 * is set.
 */
import java.util.TimerTask;

final class DisplayReturnTask extends TimerTask {

    private AdCanvas canvas;

    public DisplayReturnTask(AdCanvas canvas) {
        this.canvas = canvas;
    }

    public final void run() {

        if (canvas.running) {
            AppContext.getDisplay().setCurrent(canvas);
        }
    }
}
