/*
 * Shows the camera's live video on a full-screen canvas and returns to the UploadScreen with a
 * snapshot or a status text. startPlayer must run before resumePlayback or a key press, since both
 * use the player and the video control it sets. Either soft key closes the player before leaving.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

/** The camera's viewfinder: FIRE or the right soft key takes the snapshot. */
public final class VideoPreviewCanvas extends Canvas {
	static VideoPreviewCanvas instance;
	private UploadScreen uploadScreen;
	private Player player;
	private VideoControl videoControl;

	VideoPreviewCanvas(UploadScreen uploadScreen) {
		setFullScreenMode(true);
		this.uploadScreen = uploadScreen;
		instance = this;
	}

	final void startPlayer() {
		try {
			player = Manager.createPlayer(Theme.detectCaptureUrl());
			player.realize();
			videoControl = (VideoControl) player.getControl("VideoControl");
			// Direct video mode puts the camera picture onto this canvas itself, so paint does not
			// draw frames.
			videoControl.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, this);
			videoControl.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void resumePlayback() {
		try {
			player.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void paint(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, SplashCanvas.screenWidth, SplashCanvas.screenHeight);
		// Both images sit on the bottom margin, one at the left margin and one right-aligned to
		// the right margin; each top is the screen height minus the margin minus the image height.
		g.drawImage(Resources.getImage(118), Theme.marginLeft, SplashCanvas.screenHeight - Theme.marginBottom - Resources.getImage(118).getHeight(), Graphics.TOP | Graphics.LEFT);
		g.drawImage(Resources.getImage(128), SplashCanvas.screenWidth - Resources.getImage(128).getWidth() - Theme.marginRight, SplashCanvas.screenHeight - Theme.marginBottom - Resources.getImage(128).getHeight(), Graphics.TOP | Graphics.LEFT);
	}

	public final void keyPressed(int keyCode) {
		if (getGameAction(keyCode) == Canvas.FIRE || AppContext.isRightSoftKey(keyCode)) {
			try {
				// A null encoding asks for the device's default snapshot format.
				byte[] snapshot = videoControl.getSnapshot(null);
				// The player is closed once the snapshot is taken; on failure the catch closes it
				// instead.
				player.close();
				uploadScreen.setImage(snapshot);
			} catch (Exception e) {
				e.printStackTrace();
				if (player != null) {
					player.close();
				}
			}
			AppContext.getDisplay().setCurrent(uploadScreen);
		} else if (AppContext.isLeftSoftKey(keyCode)) {
			if (player != null) {
				player.close();
			}
			uploadScreen.setText("Ready To Take Snapshot!");
			AppContext.getDisplay().setCurrent(uploadScreen);
		}
	}
}
