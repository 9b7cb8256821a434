import java.util.TimerTask;

final class DisplayReturnTask extends TimerTask {

    private AdCanvas the;

    public DisplayReturnTask(AdCanvas and) {
        the = and;
    }

    public final void run() {

        if (the.running) {
            AppContext.getDisplay().setCurrent(the);
        }
    }
}
