import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

final class FilePreviewTask implements Runnable {
	private FileBrowser browser;
	private final String fileName;
	private final Command previewCommand;
	private final String description;

	FilePreviewTask(FileBrowser browser, String fileName, Command command,
			String description) {
		this.browser = browser;
		this.fileName = fileName;
		this.previewCommand = command;
		this.description = description;
	}

	public final void run() {
		FileConnection connection = null;
		InputStream is = null;
		try {
			connection = (FileConnection) Connector.open(FileBrowser
					.getCurrentPath(this.browser) + this.fileName);
			if (!connection.exists()) {
				throw new IOException("File does not exists");
			}

			is = connection.openInputStream();
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bo);

			int read;
			while ((read = is.read()) != -1) {
				dos.write(read);
			}

			dos.flush();
			FileBrowser.buffer = bo.toByteArray();
			AppController.getInstance().setName(FileBrowser.getCurrentPath(this.browser));
			if (this.previewCommand == FileBrowser.getViewCommand(this.browser)) {
				MessagePreviewCanvas frm = new MessagePreviewCanvas(
						Image.createImage(FileBrowser.buffer, 0,
								FileBrowser.buffer.length));
				frm.heading = "Preview Image";
				AppContext.getDisplay().setCurrent(frm);
			} else {
				if (browser.startPath.equals("503") && (this.previewCommand == FileBrowser.getUploadCommand(this.browser))) {
					FormBuilder createbookmarkscreen = new FormBuilder("Welcome To Group Upload ",
							browser.startPath);
					createbookmarkscreen.addLabel("Group Album Name * : ");
					createbookmarkscreen.addLabel("Title : ");
					createbookmarkscreen.addLabel("Description :");
					createbookmarkscreen.getForm().setOauthToken(this.fileName);
					createbookmarkscreen.getForm().setOauthTokenSecret(description);
					FormCanvas myForm = createbookmarkscreen.getForm();
					AppContext.getDisplay().setCurrent(myForm);
					return;
				}

				{
					FormBuilder createbookmarkscreen = new FormBuilder("Welcome To Upload Section",
							browser.startPath);
					createbookmarkscreen.addLabel("Title : ");
					createbookmarkscreen.addLabel("Description :");
					createbookmarkscreen.getForm().setOauthToken(this.fileName);
					createbookmarkscreen.getForm().setOauthTokenSecret(description);
					FormCanvas myForm = createbookmarkscreen.getForm();
					AppContext.getDisplay().setCurrent(myForm);
				}
			}
		} catch (Exception e) {
			Alert alert = new Alert("Error!", "Can not access file "
					+ this.fileName + " in directory "
					+ FileBrowser.getCurrentPath(this.browser) + "\nException: "
					+ e.getMessage(), (Image) null, AlertType.ERROR);
			alert.setTimeout(-2);
			AppContext.getDisplay().setCurrent(alert);
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (connection != null) {
					connection.close();
				}
			} catch (IOException e) {
			}
		}
	}
}
