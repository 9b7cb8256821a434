/*
 * Drives a log-in through the emulated phone. A wrong password brings up a failed confirmation,
 * and the corrected form then reaches the user's screen. After entry 5 of that screen's menu ends
 * the MIDlet and it is launched again, entry 1 of the welcome menu goes straight to the user's
 * screen with the username kept, and no form is shown.
 */
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

public class LogInTest {
    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    @Test
    public void logInChecksThePasswordAndTheNextStartRemembersTheUser() throws Exception {
        Phone.logIn("alice", "wrong");
        assertEquals("Log In Failed", Phone.confirmation());
        Phone.key(Phone.RIGHT_SOFT);
        Phone.await("FormCanvas");
        Phone.type("secret");
        Phone.key(Phone.RIGHT_SOFT);
        Phone.await("MainCanvas2");
        assertEquals("api.photobucket.example", Phone.call(Phone.app("AppController"), "getHost"));

        Phone.menu("MainCanvas2", 5);
        // The wait holds until PhotoBucketMIDlet is no longer the current MIDlet, so that launch
        // starts a new one.
        Phone.await("a stopped MIDlet", () -> !"PhotoBucketMIDlet".equals(Phone.midletName()));
        Phone.launch();
        Phone.menu("MainCanvas", 1);
        Phone.await("MainCanvas2");
        assertEquals("alice", Phone.call(Phone.app("AppController"), "getUsername"));
    }
}
