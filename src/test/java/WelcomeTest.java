/*
 * Walks the guest's welcome menu in the emulator. NAME_ASCENDING runs the methods in the order a,
 * c, q, so Quit, which ends the MIDlet, comes after the others. Check for Update is tried three
 * times: against the server's seeded build, with latestBuild set to the client's own build
 * 2009-12-01, and with a 2-second delay that the spinner's soft key cuts short.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The welcome screen's menu, as a guest sees it; Quit comes last. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WelcomeTest {
    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    @Test
    public void aboutPlaysItsAnimationAndGoesBack() throws Exception {
        Phone.menu("MainCanvas", 3);
        Phone.await("AboutScreen");
        // showEmail turns on at the last line and off again at the end, so the two waits together
        // show that the animation ran through.
        Phone.await("the animation's last line", () -> (Boolean) Phone.get(Phone.current(), "showEmail"));
        Phone.await("the animation's end", () -> !(Boolean) Phone.get(Phone.current(), "showEmail"));
        Phone.key(Phone.LEFT_SOFT);
        Phone.await("MainCanvas");
    }

    @Test
    public void checkForUpdateTellsOfANewerBuildOrOfTheLatest() throws Exception {
        Phone.menu("MainCanvas", 2);
        Phone.await("UpdateScreen");
        assertTrue((String) Phone.get(Phone.current(), "updateText"),
                ((String) Phone.get(Phone.current(), "updateText")).endsWith("from http://updates.example/PH/MPhoto-1.1.jad"));
        Phone.key(Phone.LEFT_SOFT);

        Phone.server.latestBuild = "2009-12-01";
        Phone.menu("MainCanvas", 2);
        Phone.await("UpdateScreen");
        assertEquals("Your MPhoto build 2009-12-01 is the latest one.", Phone.get(Phone.current(), "updateText"));
        Phone.key(Phone.LEFT_SOFT);

        Phone.server.delay = 2000;
        Phone.menu("MainCanvas", 2);
        Phone.await("SpinnerCanvas");
        // RIGHT_SOFT during the 2000 ms wait gives the processing-error confirmation instead of an
        // update text.
        Phone.key(Phone.RIGHT_SOFT);
        assertEquals("Sorry ! Request processing Error", Phone.confirmation());
        // The delay is reset so that later requests are answered at once.
        Phone.server.delay = 0;
        Phone.key(Phone.RIGHT_SOFT);
        Phone.await("MainCanvas");
    }

    @Test
    public void quitEndsTheMidlet() throws Exception {
        Phone.menu("MainCanvas", 4);
        Phone.await("a stopped MIDlet", () -> !"PhotoBucketMIDlet".equals(Phone.midletName()));
    }
}
