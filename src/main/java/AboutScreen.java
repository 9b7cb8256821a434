/*
 * Shows an animated credits screen: the first set flag in each group makes paint draw one line of
 * text from the screen centre, with a white square at centerX and a strip of the scaled logo
 * painted to its right, so the text is revealed as centerX grows. The positions and flags are read
 * here and reset here when the email line finishes. The shared RefreshTimer holds the timer that
 * drives the animation: the right soft key starts it and paint cancels it. Once no flag is set,
 * the email line is drawn centred with two soft-key images, and the left soft key leaves for the
 * main menu.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class AboutScreen extends Canvas
{
	/**
	 * Shared with the animation driver: its timer is started by the right soft key and cancelled
	 * in paint, and its running flag is set by hideNotify and cleared by showNotify.
	 */
	private RefreshTimer controller;
	private Image logo;
	/**
	 * Same image as logo; paint copies one-line horizontal strips of it over the text area, offset
	 * by logoScrollX.
	 */
	private Image scrollLogo;
	private Font font;
	/**
	 * Screen size cached at construction; used for the reset position and the stop threshold of
	 * the animation.
	 */
	int width;
	int height;
	int titleWidth;
	int photobucketWidth;
	int shareWidth;
	int snapshotWidth;
	int copyrightWidth;
	int companyWidth;
	int rightsWidth;
	int infoWidth;
	int logOnWidth;
	int commentWidth;
	int emailWidth;
	/**
	 * Copy of the measured title width, put back into titleWidth when the animation stops, because
	 * titleWidth is part of the stop threshold.
	 */
	int defaultTitleWidth;
	/**
	 * Width of a 'W', used as the size of the white cursor square and to offset the logo strip.
	 */
	int wideCharWidth;
	int lineHeight;
	int firstFrame;
	/**
	 * Left edge of the white cursor square; it starts at mid-screen, and keyPressed treats centerX
	 * == width / 2 as the animation being at rest.
	 */
	int centerX;
	int textX;
	int centerY;
	/**
	 * Horizontal source offset into scrollLogo; it starts at half the logo width and is reset to
	 * that value.
	 */
	int logoScrollX;
	int logoHalfWidth;
	/**
	 * Flags choosing what paint draws. In the first group one line is drawn; in the Blink group a
	 * line is drawn centred and a second line at textX. Only the first true flag of each group is
	 * drawn.
	 */
	boolean showTitle = true;
	boolean showTitleBlink = false;
	boolean showShareText = false;
	boolean showShareBlink = false;
	boolean showCopyright = false;
	boolean showCopyrightBlink = false;
	boolean showRights = false;
	boolean showRightsBlink = false;
	boolean showLogOn = false;
	boolean showLogOnBlink = false;
	boolean showEmail = false;
	
	private String titleText = "MPhoto v1.0b";
	private String subtitleText = "Photobucket ME Client";
	private String shareText = "Share and Enjoy";
	private String snapshotText = "Realtime Snapshot";
	private String copyrightText = "C) Copyright 2009";
	private String companyText = "Examplesoft pte Ltd,Sinagpore";
	private String rightsText = "All Right Reserved";
	private String infoText = "For More Infomation";
	private String logOnText = "Log on www.examplesoft.example";
	private String commentText = "Send Comments to Us";
	private String emailText = "info@examplesoft.example";
	/**
	 * Set when the animation stops on the email line and cleared by showNotify; while it is set,
	 * the idle email view is not drawn.
	 */
	private boolean emailShown;
	 
	/**
	 * Measures every text once with the small proportional font and caches the screen size and
	 * centre, so the cursor starts in the middle of the screen. The logo is loaded and scaled to
	 * the splash screen size; a load failure is only printed.
	 */
	public AboutScreen(RefreshTimer aController)
	{
		this.emailShown = false;
		this.setFullScreenMode(true);
		this.controller = aController;
		this.font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		this.titleWidth = this.font.stringWidth(titleText);
		this.defaultTitleWidth = this.titleWidth;
		this.photobucketWidth = this.font.stringWidth(subtitleText);
		this.shareWidth = this.font.stringWidth(shareText);
		this.snapshotWidth = this.font.stringWidth(snapshotText);
		this.copyrightWidth = this.font.stringWidth(copyrightText);
		this.companyWidth = this.font.stringWidth(companyText);
		this.rightsWidth = this.font.stringWidth(rightsText);
		this.infoWidth = this.font.stringWidth(infoText);
		this.logOnWidth = this.font.stringWidth(logOnText);
		this.commentWidth = this.font.stringWidth(commentText);
		this.emailWidth = this.font.stringWidth(emailText);
		this.wideCharWidth = this.font.charWidth('W');
		this.lineHeight = this.font.getHeight();
		this.width = this.getWidth();
		this.height = this.getHeight();
		this.centerY = this.getHeight() / 2;
		this.centerX = this.getWidth() / 2;
		this.textX = this.getWidth() / 2;
		this.firstFrame = 1;
		try {
			this.logo = ImageScaler.scale(Image.createImage("/mob1.png"),SplashCanvas.screenWidth, SplashCanvas.screenHeight);
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.scrollLogo = this.logo;
		this.logoScrollX = this.scrollLogo.getWidth() / 2;
		this.logoHalfWidth = this.scrollLogo.getWidth() / 2;
	}
	
	/**
	 * Draws the background, header gradient and main image, then at most one entry from each flag
	 * group, then the idle email view when nothing is animating. firstFrame is cleared at the end
	 * of every call.
	 */
	public final void paint(final Graphics g) {
		this.setFullScreenMode(true);
		g.setColor(0);
		g.fillRect(0, 0, SplashCanvas.screenWidth, SplashCanvas.screenHeight);
		TextLayout.drawGradientFill(g, this.getWidth(), Theme.headerHeight, Theme.primaryColor, Theme.secondaryColor);
		g.drawImage(Theme.getMainImage(), SplashCanvas.screenWidth / 2 - Theme.getMainImage().getWidth() / 2, 5, Graphics.TOP | Graphics.LEFT);
		g.setFont(this.font);
		if (this.showTitle || this.showShareText || this.showCopyright || this.showRights || this.showLogOn || this.showEmail) {
			if (this.showTitle) {
				g.setColor(0xFFFFFF);
				// The white square marks the cursor at centerX; the text itself starts at textX.
				g.fillRect(this.centerX, this.centerY, this.wideCharWidth, this.lineHeight + 2);
				g.drawString(this.titleText, this.textX, this.centerY, Graphics.TOP | Graphics.LEFT);
			}
			else if (this.showShareText) {
				g.setColor(0xFFFFFF);
				g.fillRect(this.centerX, this.centerY, this.wideCharWidth, this.lineHeight + 2);
				g.drawString(this.shareText, this.textX, this.centerY, Graphics.TOP | Graphics.LEFT);
			}
			else if (this.showCopyright) {
				g.setColor(0xFFFFFF);
				g.fillRect(this.centerX, this.centerY, this.wideCharWidth, this.lineHeight + 2);
				g.drawString(this.copyrightText, this.textX, this.centerY, Graphics.TOP | Graphics.LEFT);
			}
			else if (this.showRights) {
				g.setColor(0xFFFFFF);
				g.fillRect(this.centerX, this.centerY, this.wideCharWidth, this.lineHeight + 2);
				g.drawString(this.rightsText, this.textX, this.centerY, Graphics.TOP | Graphics.LEFT);
			}
			else if (this.showLogOn) {
				g.setColor(0xFFFFFF);
				g.fillRect(this.centerX, this.centerY, this.wideCharWidth, this.lineHeight + 2);
				g.drawString(this.logOnText, this.textX, this.centerY, Graphics.TOP | Graphics.LEFT);
			}
			else if (this.showEmail) {
				// The email line is drawn in green instead of white, and it is the only animated
				// line drawn together with the soft-key images.
				g.setColor(161, 247, 11);
				g.fillRect(this.centerX, this.centerY, this.wideCharWidth, this.lineHeight + 2);
				g.drawString(this.emailText, this.textX, this.centerY, Graphics.TOP | Graphics.LEFT);
				g.drawImage(Resources.getImage(118), Theme.marginLeft, SplashCanvas.screenHeight - Theme.marginBottom - Resources.getImage(118).getHeight(), Graphics.TOP | Graphics.LEFT);
				g.drawImage(Resources.getImage(124), SplashCanvas.screenWidth - Resources.getImage(124).getWidth() - Theme.marginRight, SplashCanvas.screenHeight - Theme.marginBottom - Resources.getImage(124).getHeight(), Graphics.TOP | Graphics.LEFT);
			}
			// Covers the area right of the cursor with a one-line strip of the logo taken from
			// source x = logoScrollX + 1.5 × wideCharWidth; with a 'W' 8 pixels wide and
			// logoScrollX 120, the strip starts at source x 132 and is drawn at centerX + 8.
			g.drawRegion(this.scrollLogo, this.logoScrollX + this.wideCharWidth + this.wideCharWidth / 2, 0, this.scrollLogo.getWidth() - (this.logoScrollX + this.wideCharWidth + this.wideCharWidth / 2), this.lineHeight + 2, 0, this.centerX + this.wideCharWidth, this.centerY, 0);
			// Last line has scrolled past the centre: stop the animation and reset the positions
			if (this.centerX >= this.titleWidth / 2 + this.width / 2 && this.showEmail) {
				// Example: with width 240 and a title 80 wide, the stop happens once centerX
				// reaches 160. A one-character strip of the logo is drawn over the square, then
				// positions, title width and flags return to their start values so the right soft
				// key can replay the sequence.
				this.controller.timer.cancel();
				g.drawRegion(this.scrollLogo, this.logoScrollX + this.wideCharWidth / 2, 0, this.wideCharWidth, this.lineHeight + 2, 0, this.centerX, this.centerY, 0);
				this.centerX = this.width / 2;
				this.textX = this.width / 2;
				this.logoScrollX = this.scrollLogo.getWidth() / 2;
				this.showEmail = false;
				this.emailShown = true;
				this.titleWidth = this.defaultTitleWidth;
			}
		}
		// Second group: the first line of each pair is drawn already centred on the screen, and
		// the second line is revealed at textX.
		if (this.showTitleBlink || this.showShareBlink || this.showCopyrightBlink || this.showRightsBlink || this.showLogOnBlink) {
			g.setColor(255, 255, 255);
			if (this.showTitleBlink) {
				g.setColor(0xFFFFFF);
				g.fillRect(this.centerX, this.centerY, this.wideCharWidth, this.lineHeight + 2);
				g.drawString(this.titleText, SplashCanvas.screenWidth / 2 - this.font.stringWidth(this.titleText) / 2, this.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
				g.drawString(this.subtitleText, this.textX, this.centerY, Graphics.TOP | Graphics.LEFT);
			}
			else if (this.showShareBlink) {
				g.setColor(0xFFFFFF);
				g.fillRect(this.centerX, this.centerY, this.wideCharWidth, this.lineHeight + 2);
				g.drawString(this.shareText, this.getWidth() / 2 - this.shareWidth / 2, this.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
				g.drawString(this.snapshotText, this.textX, this.centerY, Graphics.TOP | Graphics.LEFT);
			}
			else if (this.showCopyrightBlink) {
				g.setColor(0xFFFFFF);
				g.fillRect(this.centerX, this.centerY, this.wideCharWidth, this.lineHeight + 2);
				g.drawString(this.copyrightText, this.getWidth() / 2 - this.copyrightWidth / 2, this.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
				g.drawString(this.companyText, this.textX, this.centerY, Graphics.TOP | Graphics.LEFT);
			}
			else if (this.showRightsBlink) {
				g.setColor(0xFFFFFF);
				g.fillRect(this.centerX, this.centerY, this.wideCharWidth, this.lineHeight + 2);
				g.drawString(this.rightsText, this.getWidth() / 2 - this.rightsWidth / 2, this.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
				g.drawString(this.infoText, this.textX, this.centerY, Graphics.TOP | Graphics.LEFT);
			}
			else if (this.showLogOnBlink) {
				g.setColor(0xFFFFFF);
				g.fillRect(this.centerX, this.centerY, this.wideCharWidth, this.lineHeight + 2);
				g.drawString(this.logOnText, this.getWidth() / 2 - this.logOnWidth / 2, this.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
				g.drawString(this.commentText, this.textX, this.centerY, Graphics.TOP | Graphics.LEFT);
			}
			// Same covering strip as in the first group, but taken from a source row half the logo
			// height plus one line down, so a different band of the image shows.
			g.drawRegion(this.scrollLogo, this.logoScrollX + this.wideCharWidth + this.wideCharWidth / 2, this.scrollLogo.getHeight() / 2 + this.lineHeight, this.scrollLogo.getWidth() - (this.logoScrollX + this.wideCharWidth + this.wideCharWidth / 2), this.lineHeight + 2, 0, this.centerX + this.wideCharWidth, this.centerY, 0);
		}
		// Idle view, drawn only when every flag is false and the animation has not just finished:
		// the email centred in green, with the two soft-key images.
		if (!this.showTitle && !this.showTitleBlink && !this.showShareText && !this.showShareBlink && !this.showCopyright && !this.showCopyrightBlink && !this.showRights && !this.showRightsBlink && !this.showLogOn && !this.showLogOnBlink && !this.showEmail && !this.emailShown) {
			g.setColor(161, 247, 11);
			g.drawString(this.emailText, SplashCanvas.screenWidth / 2 - this.font.stringWidth(this.emailText) / 2, SplashCanvas.screenHeight / 2, Graphics.TOP | Graphics.LEFT);
			g.drawImage(Resources.getImage(118), Theme.marginLeft, SplashCanvas.screenHeight - Theme.marginBottom - Resources.getImage(118).getHeight(), Graphics.TOP | Graphics.LEFT);
			g.drawImage(Resources.getImage(124), SplashCanvas.screenWidth - Resources.getImage(124).getWidth() - Theme.marginRight, SplashCanvas.screenHeight - Theme.marginBottom - Resources.getImage(124).getHeight(), Graphics.TOP | Graphics.LEFT);
			this.emailShown = false;
		}
		this.firstFrame = 0;
	}
	
	/**
	 * Marks the controller as running while this screen is hidden; showNotify clears the flag
	 * again.
	 */
	public final void hideNotify() {
		this.controller.running = true;
	}
	
	/**
	 * Clearing emailShown lets the idle email view be drawn again when the screen returns.
	 */
	public final void showNotify() {
		this.controller.running = false;
		this.emailShown = false;
	}
	
	/**
	 * Soft keys act only while no text flag is set, so they are ignored during the animation. Any
	 * key for which the splash screen's keyName returns a non-empty name is dropped first.
	 */
	public final void keyPressed(final int keyCode) {
		if(!(AppContext.getPhotoMidlet().splash.keyName(keyCode)).equals(""))
			return;

		if (AppContext.isLeftSoftKey(keyCode) && !this.showTitle && !this.showTitleBlink && !this.showShareText && !this.showShareBlink && !this.showCopyright && !this.showCopyrightBlink && !this.showRights && !this.showRightsBlink && !this.showLogOn && !this.showLogOnBlink && !this.showEmail) {
			// Leaving is allowed only when centerX is back at mid-screen, the at-rest position.
			if (this.centerX == this.width / 2) {
				MainCanvas.instance.menuVisible = false;
				AdCanvas.getInstance().running = true;
				AppContext.getDisplay().setCurrent(MainMenu2.getMenu());
			}
		}
		else if (AppContext.isRightSoftKey(keyCode) && !this.showTitle && !this.showTitleBlink && !this.showShareText && !this.showShareBlink && !this.showCopyright && !this.showCopyrightBlink && !this.showRights && !this.showRightsBlink && !this.showLogOn && !this.showLogOnBlink && !this.showEmail) {
			// Setting showTitle restarts the sequence from the first line; the timer is started
			// only when the cursor is at rest.
			this.showTitle = true;
			if (this.showTitle && this.centerX == this.width / 2) {
				this.controller.startTimer();
			}
		}
	}
}
