/*
 * Drives an animated credits sequence on an AboutScreen as a TimerTask, doing nothing while the
 * RefreshTimer host is running. Each run either slides the current text further or, once it has
 * travelled far enough, performs the next of ten pending steps. The steps alternate: one switches
 * a text to its blinking form one line lower, and the next, after a two-second pause, brings in
 * the following text centred on the screen. Every step sets a new title width and recentres the
 * positions so the next slide starts over.
 */
import java.util.TimerTask;

final class SlideshowTask extends TimerTask {
	private AboutScreen target;
	/**
	 * One flag per step, cleared only when its step completes, so the ten steps run in this order.
	 */
	private boolean firstPending;
	private boolean secondPending;
	private boolean thirdPending;
	private boolean fourthPending;
	private boolean fifthPending;
	private boolean sixthPending;
	private boolean seventhPending;
	private boolean eighthPending;
	private boolean ninthPending;
	private boolean tenthPending;
	private boolean running;
	private RefreshTimer host;

	public SlideshowTask(RefreshTimer host, AboutScreen target) {
		this.host = host;
		this.firstPending = true;
		this.secondPending = true;
		this.thirdPending = true;
		this.fourthPending = true;
		this.fifthPending = true;
		this.sixthPending = true;
		this.seventhPending = true;
		this.eighthPending = true;
		this.ninthPending = true;
		this.tenthPending = true;
		this.running = true;
		this.target = target;
	}

	public final void run() {
		if (!host.running) {
			// Slides while centerX is below width/2 + titleWidth/2. With width 176, titleWidth 100
			// and wideCharWidth 10, centerX moves from 88 to 138 in ten runs of 5, while textX
			// moves left by the same amount.
			if (target.centerX < target.width / 2 + target.titleWidth / 2	&& running) {
				target.centerX += target.wideCharWidth / 2;
				target.textX -= target.wideCharWidth / 2;
				// The logo scrolls only before the first step has run, because the else branch
				// sets firstFrame to 1.
				if (target.firstFrame == 0) {
					target.logoScrollX += target.wideCharWidth / 2;
				}
				target.repaint();
			} else {

				target.firstFrame = 1;
				running = true;
				// Odd steps show the blink variant and move centerY down one lineHeight; the even
				// steps that follow reset centerY to height/2.
				if (firstPending) {
					target.titleWidth=target.photobucketWidth;
					target.showTitle = false;
					target.showTitleBlink = true;
					firstPending = false;
					target.centerX = target.width / 2;
					target.textX = target.width / 2;
					target.logoScrollX = target.logoHalfWidth;
					target.centerY += target.lineHeight;
					return;
				} else if (secondPending) {
					// The two-second pause runs on the timer's thread, so later runs of this task
					// wait behind it.
					try {
						Thread.sleep(2000);
					} catch (Exception e) {
						// An interrupted pause returns with the flag still set, so the step is
						// retried on the next run.
						return;
					}
					target.titleWidth = target.shareWidth;
					target.showTitleBlink = false;
					target.showShareText = true;
					secondPending = false;
					target.centerX = target.width / 2;
					target.textX = target.width / 2;
					target.logoScrollX = target.logoHalfWidth;
					target.centerY = target.height / 2;
					return;
				} else if (thirdPending) {
					target.titleWidth = target.snapshotWidth;
					target.showShareText = false;
					target.showShareBlink = true;
					thirdPending = false;
					target.centerX = target.width / 2;
					target.textX = target.width / 2;
					target.logoScrollX = target.logoHalfWidth;
					target.centerY += target.lineHeight;
					return;
				} else if (fourthPending) {
					try {
						Thread.sleep(2000);
					} catch (Exception e) {
						return;
					}
					target.titleWidth = target.copyrightWidth;
					target.showShareBlink = false;
					target.showCopyright = true;
					fourthPending = false;
					target.centerX = target.width / 2;
					target.textX = target.width / 2;
					target.logoScrollX = target.logoHalfWidth;
					target.centerY = target.height / 2;
					return;
				} else if (fifthPending) {
					target.titleWidth = target.companyWidth;
					target.showCopyright = false;
					target.showCopyrightBlink = true;
					fifthPending = false;
					target.centerX = target.width / 2;
					target.textX = target.width / 2;
					target.logoScrollX = target.logoHalfWidth;
					target.centerY += target.lineHeight;
					return;
				} else if (sixthPending) {
					try {
						Thread.sleep(2000);
					} catch (Exception e) {
						return;
					}
					target.titleWidth = target.rightsWidth;
					target.showCopyrightBlink = false;
					target.showRights = true;
					sixthPending = false;
					target.centerX = target.width / 2;
					target.textX = target.width / 2;
					target.logoScrollX = target.logoHalfWidth;
					target.centerY = target.height / 2;
					return;
				} else if (seventhPending) {
					target.titleWidth = target.infoWidth;
					target.showRights = false;
					target.showRightsBlink = true;
					seventhPending = false;
					target.centerX = target.width / 2;
					target.textX = target.width / 2;
					target.logoScrollX = target.logoHalfWidth;
					target.centerY += target.lineHeight;
					return;
				} else if (eighthPending) {
					try {
						Thread.sleep(2000);
					} catch (Exception e) {
						return;
					}
					target.titleWidth = target.logOnWidth;
					target.showRightsBlink = false;
					target.showLogOn = true;
					eighthPending = false;
					target.centerX = target.width / 2;
					target.textX = target.width / 2;
					target.logoScrollX = target.logoHalfWidth;
					target.centerY = target.height / 2;
					return;
				} else if (ninthPending) {
					target.titleWidth = target.commentWidth;
					target.showLogOn = false;
					target.showLogOnBlink = true;
					ninthPending = false;
					target.centerX = target.width / 2;
					target.textX = target.width / 2;
					target.logoScrollX = target.logoHalfWidth;
					target.centerY += target.lineHeight;
					return;
				} else if (tenthPending) {
					try {
						Thread.sleep(2000);
					} catch (Exception e) {
						return;
					}
					target.titleWidth = target.emailWidth;
					target.showLogOnBlink = false;
					target.showEmail = true;
					tenthPending = false;
					target.centerX = target.width / 2;
					target.textX = target.width / 2;
					target.logoScrollX = target.logoHalfWidth;
					target.centerY = target.height / 2;
					return;
				} else if (!tenthPending) {
					target.showEmail = false;
					target.titleWidth = target.defaultTitleWidth;
					target.centerX = target.width / 2;
					target.textX = target.width / 2;
					target.logoScrollX = target.logoHalfWidth;
					running = false;
				}
			}
		}
	}
}
