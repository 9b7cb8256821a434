import java.io.IOException;
import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

/**
 * Single shared browser over the file system, starting at the photos directory. Listing, opening
 * and previewing all run on their own threads.
 */
public final class FileBrowser implements CommandListener
{

	private Command viewCommand = new Command("View", Command.SCREEN, 3);

	/**
	 * Read once from the device property fileconn.dir.photos when the class loads.
	 */
	private static final String rootPath;

	private String currentPath;

	private Command homeCommand;

	private Command uploadCommand;

	private Image fileIcon, dirIcon;

	static FileBrowser instance;

	static byte[] buffer;

    String actionCode;

	static
	{
		String[] attributes =
		{ "Read", "Write", "Hidden" };
		String[] fileTypes =
		{ "Regular File", "Directory" };
		String[] monthNames =
		{ "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct",
				"Nov", "Dec" };
		rootPath = System.getProperty("fileconn.dir.photos");
	}

	/**
	 * Starts in the directory saved in AppController if there is one, otherwise at the root. An
	 * icon that fails to load stays null, and entries are then appended without an image.
	 */
	private FileBrowser(String actionCode)
	{
		this.homeCommand = new Command("Home", Command.SCREEN, 2);
		this.uploadCommand = new Command("Upload", Command.OK, 1);
		if (AppController.getInstance().getBrowsePath() != null)
		{
			this.currentPath = AppController.getInstance().getBrowsePath();
		} else
		{
			this.currentPath = rootPath;
		}

		this.actionCode = actionCode;
		// Load some icons
		try
		{
			this.dirIcon = Image.createImage("/icons/dir.png");
		} catch (IOException e)
		{
			this.dirIcon = null;
		}

		try
		{
			this.fileIcon = Image.createImage("/icons/file.png");
		} catch (IOException e)
		{
			this.fileIcon = null;
		}
		Image[] images =
		{ this.fileIcon, this.dirIcon };

		instance = this;

	}

	/**
	 * 
	 * @param actionCode
	 * @return the shared browser instance
	 */
	public static FileBrowser getInstance(String actionCode)
	{
		// actionCode only takes effect when the instance is created; later calls return the
		// existing browser with its first actionCode.
		if (instance == null)
		{
			instance = new FileBrowser(actionCode);

		}
		return instance;
	}

	/**
	 * Starts listing the current directory.
	 */
	public final void open()
	{
		try
		{
			startLoading();
		} catch (SecurityException ex){
			// no permission to access the file system: show an error screen
			Alert alertError = new Alert("Error",
					"You are not authorized to access the restricted API", null,
					AlertType.ERROR);
			alertError.setTimeout(Alert.FOREVER);
			Form form = new Form("Cannot access FileConnection");
			form.append(new StringItem(null,
					"You cannot run this MIDlet with the current permissions. Sign the MIDlet "
							+ "suite, or run it in a different security domain"));
			form.setCommandListener(this);
			AppContext.getDisplay().setCurrent(alertError, form);

		}catch (Exception e){
			e.printStackTrace();
			
		}
	}

	public final void commandAction(Command command, Displayable displayable)
	{
		// If one of the file selection is choosen by the user
		if (command == List.SELECT_COMMAND)
		{
			List list = (List) displayable;
			String name = list.getString(list.getSelectedIndex());
			// commandAction runs on the UI event thread. Opening the directory on a separate
			// thread keeps file access from blocking it.
			Thread thread = new Thread(new DirectoryOpenTask(this, name));
			thread.start();
		} else if (command == homeCommand)
		{
			// Go home clear current instance data
			AppController.getInstance().setBrowsePath(null);
			// The browse path and instance are both cleared, so the next getInstance builds a
			// browser that starts at the root.
			FileBrowser.instance = null;
			VideoPreviewCanvas.instance = null;
			if (MainMenu.getMenu() != null)
			{
				AdCanvas.getInstance().running = true;
				MainCanvas2.instance.menuOpen = false;
				MainCanvas2.instance.subMenuOpen = false;
				AppContext.getDisplay().setCurrent(MainMenu.getMenu());
			}
		} else if (command == uploadCommand || command == viewCommand)
		{
			List list = (List) displayable;
			String selectedFile = list.getString(list.getSelectedIndex());

			// A name without a dot gives lastIndex -1, and substring(0) then yields the whole
			// name. The check below ignores that case, so the command does nothing.
			int lastIndex = selectedFile.lastIndexOf('.');
			String uploadPath = selectedFile.substring(lastIndex + 1).toLowerCase();
			// only files with an extension are handled
			if (lastIndex != -1)
			{
				// check if the extension is a supported image or video type
				boolean isTypeValid = uploadPath.equals("jpg")
						|| uploadPath.equals("jpeg")
						|| uploadPath.equals("JPEG")
						|| uploadPath.equals("png")
						|| uploadPath.equals("PNG")
						|| uploadPath.equals("gif")
						|| uploadPath.equals("GIF")
						|| uploadPath.equals("bmp")
						|| uploadPath.equals("BMP")
						|| uploadPath.equals("3g2")
						|| uploadPath.equals("3gp")
						|| uploadPath.equals("3gp2")
						|| uploadPath.equals("3gp")
						|| uploadPath.equals("3gpp")
						|| uploadPath.equals("3p")
						|| uploadPath.equals("avi")
						|| uploadPath.equals("asf")
						|| uploadPath.equals("divx")
						|| uploadPath.equals("flv")
						|| uploadPath.equals("dv")
						|| uploadPath.equals("dvx")
						|| uploadPath.equals("moov")
						|| uploadPath.equals("mov")
						|| uploadPath.equals("mp4")
						|| uploadPath.equals("mpeg4")
						|| uploadPath.equals("mpg4")
						|| uploadPath.equals("mpe")
						|| uploadPath.equals("mpeg")
						|| uploadPath.equals("mpg")
						|| uploadPath.equals("qt")
						|| uploadPath.equals("swf")
						|| uploadPath.equals("wmv")
						|| uploadPath.equals("xvid")
						|| uploadPath.equals("rm");
				
				if(!isTypeValid){
					Alert alertError = new Alert("Error!",
							"Please Select Proper File Type", null,
							AlertType.ERROR);
					alertError.setTimeout(Alert.FOREVER);
					AppContext.getDisplay().setCurrent(alertError);
					return;
				}
				// display a warning message while file is processing
				Alert alertmsg = new Alert("Processing",
						"Please wait, File is processing now. ", null,
						AlertType.WARNING);
				alertmsg.setTimeout(Alert.FOREVER);
				AppContext.getDisplay().setCurrent(alertmsg);

				String uploadFlag = null;
				// Any accepted extension that is not an image type is treated as video.
				if (!uploadPath.equals("jpg") && !uploadPath.equals("jpeg")
						&& !uploadPath.equals("JPEG")
						&& !uploadPath.equals("png")
						&& !uploadPath.equals("PNG")
						&& !uploadPath.equals("gif")
						&& !uploadPath.equals("GIF") 
						&& !uploadPath.equals("bmp")
						&& !uploadPath.equals("BMP")
						)
				{
					
					uploadFlag = "video";
											
				} else
				{
					uploadFlag = "image";
				}
				// The command is passed on so the task can tell View from Upload.
				Thread thread = new Thread(new FilePreviewTask(this,		
						selectedFile, command, uploadFlag));
				thread.start();
			}
		}

	}

	/**
	 * Lists the current directory on a background thread.
	 */
	private void startLoading()
	{
		Thread thread = new Thread(new BrowserRefreshTask(this));
		thread.start();
	}

	/**
	 * Shows the contents of the current directory as a list.
	 */
	final void listDirectory()
	{

		FileConnection connection = null;
		try
		{
			Enumeration enumeration;
			List list;

			// check if currentPath is same as root
			if (rootPath.equals(currentPath))
			{
				currentPath = System.getProperty("fileconn.dir.photos");
				connection = (FileConnection) Connector
						.open(currentPath);
				enumeration = connection.list();
				list = new List(currentPath, List.IMPLICIT);
			}
			// if currentPath is not root and we return back
			else
			{
				connection = (FileConnection) Connector
						.open(currentPath);
				enumeration = connection.list();
				list = new List(currentPath, List.IMPLICIT);
				// The ".." entry is only added below the root, so the user cannot browse above it.
				list.append("..", this.dirIcon);

			}

			// loop through the list and display directories and sub
			// directories
			while (enumeration.hasMoreElements())
			{
				String file = (String) enumeration.nextElement();

				// FileConnection.list marks directories with a trailing '/'.
				char lastChar = file.charAt(file.length() - 1);
				if (lastChar == '/')
				{
					// append the file with a folder item
					list.append(file, this.dirIcon);
				} else
				{
					// append the file with a file icon
					list.append(file, this.fileIcon);
				}
			}

			// Depict the list on user screen
			AppContext.getDisplay().setCurrent(list);
			// allowing loading of list contents
			Thread.sleep(200);

			list.addCommand(viewCommand);
			// initialize home Command
			list.addCommand(homeCommand);
			// initialize upload Command
			list.addCommand(uploadCommand);
			// set the command Listener

			list.setCommandListener(this);

			return;
		} catch (IOException ioexception)
		{
			ioexception.printStackTrace();
			// go home, as the Home command does, and show the error over the menu
			commandAction(homeCommand, null);
			AppContext.getDisplay().setCurrent(new Alert("Error!", ioexception.getMessage(), null, AlertType.ERROR), MainMenu.getMenu());
			return;
		} catch (Exception ex)
		{
			ex.printStackTrace();
			FileBrowser.instance = null;
			VideoPreviewCanvas.instance = null;
			if (MainMenu.getMenu() != null)
			{
				AdCanvas.getInstance().running = true;
				MainCanvas2.instance.menuOpen = false;
				MainCanvas2.instance.subMenuOpen = false;
				AppContext.getDisplay().setCurrent(MainMenu.getMenu());
			}

		} finally
		{
			try
			{
				// Runs on every path, including the early returns, so the connection is always
				// closed.
				if (connection != null)
				{
					connection.close();
				}
			} catch (IOException e)
			{
			}
		}

	}

	/**
	 * Moves into the named directory, or one level up for "..", and lists it.
	 * @param name
	 */
	final void enterDirectory(final String name)
	{
		if (name.equals(".."))
		{
			int lastIndex = this.currentPath.lastIndexOf('/',
					this.currentPath.length() - 2);
			if (lastIndex != -1)
			{
				this.currentPath = this.currentPath.substring(0,
						lastIndex + 1);
			} else
			{
				this.currentPath = rootPath;
			}
		} else
		{
			// Directory names end in '/', so entering one keeps currentPath slash-terminated.
			this.currentPath = new StringBuffer(String.valueOf(
					this.currentPath)).append(name).toString();
		}

		this.startLoading();
	}

	/**
	 * @return the buffer
	 */
	static byte[] getBuffer()
	{
		return buffer;
	}

	/**
	 * @param browser
	 * @return the currentPath
	 */
	static String getCurrentPath(FileBrowser browser)
	{
		return browser.currentPath;
	}

	/**
	 * @param browser
	 * @return the viewCommand
	 */
	static Command getViewCommand(FileBrowser browser)
	{
		return browser.viewCommand;
	}

	/**
	 * @param browser
	 * @return the uploadCommand
	 */
	static Command getUploadCommand(FileBrowser browser)
	{
		return browser.uploadCommand;
	}

}
