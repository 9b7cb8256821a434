/*
 * Loads a file from a FileBrowser's current directory into the shared FileBrowser.buffer and saves
 * the path in AppController. It then either shows the bytes as an image preview or opens an upload
 * form, depending on which command started it. Any failure, from a missing file to bytes that are
 * not an image, ends in an error alert, and the stream and connection are closed in every case.
 */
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
	private final String fileType;

	FilePreviewTask(FileBrowser browser, String fileName, Command command,
			String fileType) {
		this.browser = browser;
		this.fileName = fileName;
		this.previewCommand = command;
		this.fileType = fileType;
	}

	public final void run() {
		FileConnection connection = null;
		InputStream is = null;
		try {
			connection = (FileConnection) Connector.open(FileBrowser
					.getCurrentPath(this.browser) + this.fileName);
			// A missing file becomes an IOException so it reaches the same alert as other
			// failures.
			if (!connection.exists()) {
				throw new IOException("File does not exists");
			}

			is = connection.openInputStream();
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bo);

			int read;
			// Copies one byte at a time until end of stream, so the whole file is held in memory.
			while ((read = is.read()) != -1) {
				dos.write(read);
			}

			dos.flush();
			FileBrowser.buffer = bo.toByteArray();
			AppController.getInstance().setBrowsePath(FileBrowser.getCurrentPath(this.browser));
			// Compares command objects by identity: the view command previews, and any other
			// command leads to an upload form.
			if (this.previewCommand == FileBrowser.getViewCommand(this.browser)) {
				MessagePreviewCanvas frm = new MessagePreviewCanvas(
						Image.createImage(FileBrowser.buffer, 0,
								FileBrowser.buffer.length));
				frm.heading = "Preview Image";
				AppContext.getDisplay().setCurrent(frm);
			} else {
				// Group upload needs both action code 503 and the upload command; it adds an
				// album-name label and returns before the plain form is built.
				if (browser.actionCode.equals("503") && (this.previewCommand == FileBrowser.getUploadCommand(this.browser))) {
					new FormBuilder("Welcome To Group Upload ",
							browser.actionCode);
					FormBuilder.addLabel("Group Album Name * : ");
					FormBuilder.addLabel("Title : ");
					FormBuilder.addLabel("Description :");
					FormCanvas.setFileName(this.fileName);
					FormCanvas.setFileType(fileType);
					FormCanvas myForm = FormBuilder.getForm();
					AppContext.getDisplay().setCurrent(myForm);
					return;
				}

				{
					new FormBuilder("Welcome To Upload Section",
							browser.actionCode);
					FormBuilder.addLabel("Title : ");
					FormBuilder.addLabel("Description :");
					FormCanvas.setFileName(this.fileName);
					FormCanvas.setFileType(fileType);
					FormCanvas myForm = FormBuilder.getForm();
					AppContext.getDisplay().setCurrent(myForm);
				}
			}
		} catch (Exception e) {
			Alert alert = new Alert("Error!", "Can not access file "
					+ this.fileName + " in directory "
					+ FileBrowser.getCurrentPath(this.browser) + "\nException: "
					+ e.getMessage(), (Image) null, AlertType.ERROR);
			// -2 is Alert.FOREVER, so the alert stays until the user dismisses it.
			alert.setTimeout(-2);
			AppContext.getDisplay().setCurrent(alert);
		} finally {
			// Close errors are swallowed so cleanup does not replace the outcome already shown.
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
