/*
 * Stand-in for the phone's media API (JSR-135, Mobile Media API): the one interface of it that
 * MPhoto uses and that no served jar holds, with only the members VideoPreviewCanvas calls.
 * The phone gives the real one; this file is on the compile and run class paths, never in the
 * MIDlet jar.
 */
package javax.microedition.media.control;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;

/**
 * Extends Control directly, unlike JSR-135, where VideoControl extends GUIControl.
 */
public interface VideoControl extends Control {

	int USE_DIRECT_VIDEO = 1;

	Object initDisplayMode(int mode, Object arg);

	void setVisible(boolean visible);

	byte[] getSnapshot(String imageType) throws MediaException;
}
