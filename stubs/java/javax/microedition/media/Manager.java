/*
 * Stand-in for the phone's camera (JSR-135 capture), put ahead of MicroEmulator's Manager on the
 * class path: MicroEmulator has no player for any locator. This one gives the camera's capture
 * player for capture:// locators, and none for others. It never goes into the MIDlet jar.
 */
package javax.microedition.media;

import java.io.IOException;

import stubs.CameraPlayer;

public final class Manager {

    public static Player createPlayer(String locator) throws IOException, MediaException {
        if (locator == null || !locator.startsWith("capture://")) {
            throw new MediaException("No player for " + locator);
        }
        return new CameraPlayer();
    }
}
