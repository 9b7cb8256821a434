/*
 * Runs one network request off the UI thread. run expands a paginated address and builds the body
 * from the form or option screen that the code names, and exchange streams the reply into
 * ResponseParser's XML reader. The request code then picks the result screen: a media browser, the
 * contact list, the account details, or a ConfirmCanvas whose soft key returns to the screen that
 * origin maps the code to. RequestMonitor's stopRequested flag is shared with the spinner:
 * exchange polls it while reading, and run clears it after showing the cancellation.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Carries out the request that RequestSender holds, its url, HTTP method and
 * code; then shows the screen of the reply.
 */
final class UploadThread extends Thread {
	private RequestSender sender;

	UploadThread(RequestSender sender) {
		this.sender = sender;
	}

	public final void run() {
		String code = sender.code;
		String address = sender.url;
		// Example: a url ending "|pagination", with page index 2 and page count 10, ends
		// "?page=2&perpage=10" instead.
		if (address.endsWith("|pagination")) {
			address = address.substring(0, address.length() - "|pagination".length())
					+ "?page=" + AppController.getPageIndex() + "&perpage=" + AppController.getPageCount();
		}
		Exception failure = null;
		try {
			exchange(sender, address, sender.method, body(code));
		} catch (Exception e) {
			e.printStackTrace();
			failure = e;
		}
		ResponseParser parser = ResponseParser.getInstance();
		// The cancel is checked before the failure, so a cancelled request that also threw reports
		// the cancel; the flag is reset here so the next request is not stopped at once.
		if (RequestMonitor.getInstance().stopRequested) {
			RequestMonitor.getInstance().stopRequested = false;
			show(code, "Request Cancelled", "Your Request is Cancelled !");
		} else if (failure != null) {
			show(code, "Sorry ! Request processing Error", "Unable to Process Request Successfully ! Please Try Again..");
		} else if (isOneOf(code, "501 509 11 12 14 15 514")) {
			new MediaBrowser(parser.mediaList, code);
		} else if (code.equals("510")) {
			AppContext.getDisplay().setCurrent(new ContactListCanvas("User Contact", null, parser.contactList));
		} else if (code.equals("511")) {
			AppContext.getDisplay().setCurrent(new AccountDetailScreen("User Info", null, parser.contentList));
		} else if (parser.statusOk) {
			show(code, "Request Successful", "Your Request is Processed Successfully !");
		} else {
			show(code, "Request Failed", "Photobucket could not Process your Request ! Please Check your Input..");
		}
	}

	/**
	 * Sends the body, if any, to the address and feeds the reply to the
	 * ResponseParser, after the lists of an earlier reply; stops reading when
	 * the user cancels.
	 */
	static void exchange(RequestSender sender, String address, String method, byte[] body) throws IOException {
		ResponseParser parser = ResponseParser.getInstance();
		// These are fresh vectors rather than cleared ones, so screens built from an earlier reply
		// keep their own lists; statusOk starts false, so a reply that never sets it ends as
		// Request Failed.
		parser.mediaList = new Vector();
		parser.contactList = new Vector();
		parser.contentList = new Vector();
		parser.statusOk = false;
		sender.connection = (HttpConnection) Connector.open(address);
		sender.output = null;
		sender.input = null;
		try {
			sender.connection.setRequestMethod(method.toUpperCase());
			if (body != null) {
				sender.output = sender.connection.openOutputStream();
				sender.output.write(body);
				sender.output.close();
			}
			sender.input = sender.connection.openDataInputStream();
			InputStreamReader reader = new InputStreamReader(sender.input, "UTF-8");
			int c;
			// The flag is tested before each character, so a cancel stops reading mid-reply and
			// leaves the parser with only part of it.
			while (!RequestMonitor.getInstance().stopRequested && (c = reader.read()) != -1) {
				parser.xmlReader.feed((char) c);
			}
			reader.close();
		} finally {
			if (sender.output != null) {
				sender.output.close();
			}
			if (sender.input != null) {
				sender.input.close();
			}
			sender.connection.close();
		}
	}

	/** The fields as UTF strings after their count, then the file's bytes, if any. */
	static byte[] body(String[] fields, byte[] data) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// Example: fields {"a", null} give 4 bytes of count 2, then 00 01 'a', then 00 00 for the
		// null, which is 9 bytes before the data.
		out.writeInt(fields.length);
		for (int i = 0; i < fields.length; i++) {
			out.writeUTF(fields[i] == null ? "" : fields[i]);
		}
		if (data != null) {
			out.write(data);
		}
		out.close();
		return bytes.toByteArray();
	}

	private static byte[] body(String code) throws IOException {
		if (isOneOf(code, "502 503 515")) {
			String[] values = FormCanvas.getValues();
			// Two slots go ahead of the form values for the file name and type, so three values
			// make five fields; code 515 sends the pending image, and the others send
			// FileBrowser's buffer.
			String[] fields = new String[values.length + 2];
			fields[0] = FormCanvas.getFileName();
			fields[1] = FormCanvas.getFileType();
			System.arraycopy(values, 0, fields, 2, values.length);
			return body(fields, code.equals("515") ? UploadScreen.getPendingImage() : FileBrowser.buffer);
		} else if (isOneOf(code, "507 508 600 602 604 605 608 610")) {
			return body(FormCanvas.getValues(), null);
		} else if (isOneOf(code, "513 607")) {
			return body(new String[] { OptionsCanvas.getSelectedText() }, null);
		}
		return null;
	}

	private static boolean isOneOf(String code, String codes) {
		// Padding both sides with spaces matches whole codes only: "1" is not found in " 11 12 "
		// because " 1 " does not occur there.
		return (" " + codes + " ").indexOf(" " + code + " ") != -1;
	}

	// the screen the request came from, which the confirmation's soft key leads back to
	private static Object origin(String code) {
		if (isOneOf(code, "11 12 14 15 514")) {
			return SearchForm.instance;
		} else if (isOneOf(code, "601 603 606 607 609")) {
			return MediaListScreen.instance;
		} else if (isOneOf(code, "501 509 510 511 513")) {
			return MainCanvas2.instance;
		}
		return FormCanvas.instance;
	}

	private void show(String code, String title, String message) {
		sender.canvas = new ConfirmCanvas(origin(code));
		sender.canvas.title = title;
		sender.canvas.message = message;
		AppContext.getDisplay().setCurrent(sender.canvas);
	}
}
