import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Full-screen list of contacts: each entry shows first name, last name and e-mail on three lines,
 * followed by three blank lines. Selection wraps around at both ends, and the left soft key
 * returns to the main menu.
 */
public final class ContactListCanvas extends Canvas
{

	private String title;
	private Font titleFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,
			Font.SIZE_SMALL);
	private Font itemFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
			Font.SIZE_MEDIUM);
	/** Index of the selected item */
	private int selectedIndex = 0;
	/** The list items */
	private Vector contacts;
	private int textLeft = 2;
	/**
	 * Creates a full screen contact list.
	 * 
	 * @param title
	 *            title name for this screen
	 * @param subtitle
	 *            not used
	 * @param myContacts
	 *            holds the contacts to show
	 */
	public ContactListCanvas(String title, String subtitle, Vector myContacts)
	{
		this.setFullScreenMode(true);
		// Initialize other instance variables
		this.title = title;
		// subtitle is not used
		contacts = myContacts;

	}

	public ContactListCanvas()
	{
		selectedIndex = 0;
		textLeft = 2;
	}

	/**
	 * Paints the header, the contact entries and the back soft key.
	 * 
	 * @param g
	 *            the graphics object used to paint with
	 */

	public final void paint(Graphics g)
	{

		this.setFullScreenMode(true);

		g.setColor(0x000000);
		g.fillRect(0, 0, SplashCanvas.screenWidth, SplashCanvas.screenHeight);
		TextLayout.drawGradientFill(g, getWidth(), Theme.headerHeight, Theme.primaryColor, Theme.secondaryColor);
		TextLayout.drawGradientFillOffset(g, 0, Theme.headerHeight + 1, SplashCanvas.screenWidth,
				(SplashCanvas.screenHeight - Theme.headerHeight) + 1, 0, Theme.secondaryColor);

		g.drawImage(Theme.getMainImage(), (SplashCanvas.screenWidth / 2) - (Theme.getMainImage().getWidth() / 2), 5,
				Graphics.TOP | Graphics.LEFT);

		g.drawImage(Theme.getBanner(), (SplashCanvas.screenWidth / 2) - (Theme.getBanner().getWidth() / 2),
				Theme.headerHeight + 1, Graphics.TOP | Graphics.LEFT);
		/** The height of one text line */
		int iHeight;
		int startY = 0;
		// Paint the title below the header
		g.setFont(titleFont);

		startY = startY + Theme.headerHeight + 2;
		// Set text color and paint title
		g.setColor(0xffbb02);
		g.drawString(title, getWidth() / 2 - titleFont.stringWidth(title) / 2, startY,
				Graphics.TOP | Graphics.LEFT);

		// Bump up the starting y location by the height of the title
		startY += titleFont.getHeight();
		startY += 15;
		g.setFont(itemFont);
		// Each line of an item will be the height of the itemFont
		iHeight = itemFont.getHeight();
		// Limit used to decide from which item on the list is drawn
		int iLength = ((getHeight() - startY) / 6) / iHeight;
		int endIndex = contacts.size();
		int index = 0;
		// iLength is how many entries count as fitting below the title, using six lines per entry.
		// For example, a 240 px canvas with startY 60 and a 15 px item font gives ((240 - 60) / 6)
		// / 15 = 2. Drawing starts late enough that the selected entry is the last of those; with
		// iLength 2 and selectedIndex 5 it starts at entry 4.
		if (selectedIndex <= iLength - 1)
		{

			index = 0;
		} else
		{
			index = selectedIndex - iLength + 1;
		}
		if (contacts.size() == 0)
		{
			//if there is no contact found please alert the user
			g.setColor(0xFFFFFF);
			g.drawString("No Contact Available", getWidth() / 2 - itemFont.stringWidth("No Contact Available") / 2, getHeight() / 2, Graphics.TOP | Graphics.LEFT);
			
		}
		
		// Every entry from index to the end is drawn, even below the screen edge. The footer bar
		// painted after this loop covers whatever reaches the bottom strip.
		for (int j = index; j < endIndex; j++)
		{
			g.setColor(0xE822E7);
			// The current item is selected
			if (j == selectedIndex)
			{
				// Draw a selection box around the current item
				g.setColor(0x5C5C5B);
				// The box spans the three field lines of the entry, starting at the entry's top
				// startY.
				g.fillRect(0, startY, getWidth(), iHeight * 3);

			}
			// A null field still gets its label, so every entry always takes exactly three lines.
			if (((ImageScaler) contacts.elementAt(j)).firstName != null)
			{
				if (j == selectedIndex)
				{
					g.setColor(0xffffff);
					g.drawString("First Name :", textLeft, startY, Graphics.TOP
							| Graphics.LEFT);
					g
							.drawString(((ImageScaler) contacts.elementAt(j)).firstName, itemFont
									.stringWidth("First Name :") + 2, startY, Graphics.TOP
									| Graphics.LEFT);
					// Move down by one line
					startY += iHeight;
				} else
				{
					g.setColor(0xffffff);
					g.drawString("First Name :", textLeft, startY, Graphics.TOP
							| Graphics.LEFT);
					g.setColor(0xffbb02);
					g
							.drawString(((ImageScaler) contacts.elementAt(j)).firstName, itemFont
									.stringWidth("First Name :") + 2, startY, Graphics.TOP
									| Graphics.LEFT);
					// Move down by one line
					startY += iHeight;
				}
			} else
			{
				if (j == selectedIndex)
				{
					g.setColor(0xffffff);
					g.drawString("First Name :", textLeft, startY, Graphics.TOP
							| Graphics.LEFT);
					// Move down by one line
					startY += iHeight;
				} else
				{
					g.setColor(0xc62215);
					g.drawString("First Name :", textLeft, startY, Graphics.TOP
							| Graphics.LEFT);
					// Move down by one line
					startY += iHeight;
				}

			}

			if (((ImageScaler) contacts.elementAt(j)).lastName != null)
			{
				if (j == selectedIndex)
				{
					g.setColor(0xffffff);
					g.drawString("Last Name :", textLeft, startY, Graphics.TOP
							| Graphics.LEFT);
					g.drawString(((ImageScaler) contacts.elementAt(j)).lastName, itemFont
							.stringWidth("Last Name :") + 2, startY, Graphics.TOP
							| Graphics.LEFT);
					// Move down by one line
					startY += iHeight;
				} else
				{
					g.setColor(0xffffff);
					g.drawString("Last Name :", textLeft, startY, Graphics.TOP
							| Graphics.LEFT);
					g.setColor(0xffbb02);
					g.drawString(((ImageScaler) contacts.elementAt(j)).lastName, itemFont
							.stringWidth("Last Name :") + 2, startY, Graphics.TOP
							| Graphics.LEFT);
					// Move down by one line
					startY += iHeight;
				}

			} else
			{
				if (j == selectedIndex)
				{
					g.setColor(0xffffff);
					g.drawString("Last Name :", textLeft, startY, Graphics.TOP
							| Graphics.LEFT);

					// Move down by one line
					startY += iHeight;
				} else
				{
					g.setColor(0xc62215);
					g.drawString("Last Name :", textLeft, startY, Graphics.TOP
							| Graphics.LEFT);
					// Move down by one line
					startY += iHeight;
				}

			}

			if (((ImageScaler) contacts.elementAt(j)).email != null)
			{
				if (j == selectedIndex)
				{
					g.setColor(0xffffff);
					g.drawString("E-Mail :", textLeft, startY, Graphics.TOP | Graphics.LEFT);
					g.drawString(((ImageScaler) contacts.elementAt(j)).email,
							itemFont.stringWidth("E-Mail :") + 2, startY, Graphics.TOP
									| Graphics.LEFT);
					startY += iHeight;

				} else
				{
					g.setColor(0xffffff);
					g.drawString("E-Mail :", textLeft, startY, Graphics.TOP | Graphics.LEFT);
					g.setColor(0xffbb02);
					g.drawString(((ImageScaler) contacts.elementAt(j)).email,
							itemFont.stringWidth("E-Mail :") + 2, startY, Graphics.TOP
									| Graphics.LEFT);
					startY += iHeight;
				}
			} else
			{
				if (j == selectedIndex)
				{
					g.setColor(0xc62215);
					g.drawString("E-Mail Address :", textLeft, startY, Graphics.TOP
							| Graphics.LEFT);
					startY += iHeight;
				} else
				{
					g.setColor(0xffffff);
					g.drawString("E-Mail Address :", textLeft, startY, Graphics.TOP
							| Graphics.LEFT);
					startY += iHeight;
				}

			}
			// Three extra line heights after the three field lines make six per entry, which
			// matches the divisor of 6 used for iLength.
			startY += (iHeight * 3);
		}

		// Paint left softkey Labels
		g.setColor(0x000000);
		// This runs after the list so that entries running past the bottom are hidden behind the
		// footer and soft key image.
		g.fillRect(0, SplashCanvas.screenHeight - Theme.footerHeight - Theme.marginLeft - 1, SplashCanvas.screenWidth,
				Theme.footerHeight + Theme.marginLeft + 1);
		g.drawImage(Resources.getImage(118), Theme.marginLeft, SplashCanvas.screenHeight
				- Theme.marginBottom - Resources.getImage(118).getHeight(), Graphics.LEFT
				| Graphics.TOP);
	}

	/**
	 * Handles key events generated from this software list
	 * 
	 * @param keyCode
	 *            the Canvas key code generated by a key press
	 */
	public final void keyPressed(int keyCode)
	{

		int gameAction = getGameAction(keyCode);
		if (Canvas.UP == gameAction && selectedIndex > 0)
		{
			// *If the key pressed was the "KEY_UP" key and the selectedIndex
			// value is greater than 0, then decrement the selectedIndex
			selectedIndex--;
			// Have the canvas repaint the screen
			repaint();
		} else if (Canvas.UP == gameAction && selectedIndex == 0)
		{
			// With an empty list this sets -1; nothing is drawn for it, and the next DOWN sets it
			// back to 0.
			selectedIndex = contacts.size() - 1;
			repaint();
		} else if (Canvas.DOWN == gameAction && selectedIndex < contacts.size() - 1)
		{
			selectedIndex++;
			// Have the canvas repaint the screen
			repaint();
		} else if (Canvas.DOWN == gameAction && selectedIndex == contacts.size() - 1)
		{
			selectedIndex = 0;
			repaint();
		} else if (Canvas.LEFT == gameAction || Canvas.RIGHT == gameAction)
		{
			// Do nothing
		} else if (Canvas.FIRE == gameAction)
		{

			// Have the canvas repaint the screen
			repaint();

		} else if (AppContext.isLeftSoftKey(keyCode))
		{
			// This clears the same Vector the caller passed in, not a copy, and drops the
			// reference, so this canvas cannot be painted afterwards.
			contacts.removeAllElements();
			contacts = null;
			if (MainMenu.getMenu() != null)
			{
				// The ad and menu flags are reset before the menu is shown, and only when a menu
				// exists.
				AdCanvas.getInstance().running = true;
				MainCanvas2.instance.menuOpen = false;
				MainCanvas2.instance.subMenuOpen = false;
				AppContext.getDisplay().setCurrent(MainMenu.getMenu());
			}
		}
	}

}
