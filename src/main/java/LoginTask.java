/**
 * Runs one log-in: posts the key and secret to the Login address from /messages.properties, then
 * checks the shared ResponseParser. If the status is ok and the form saves the reply's content
 * list, the user menu opens; otherwise a ConfirmCanvas built on the form reports the failure.
 */
final class LoginTask implements Runnable {
	private FormCanvas form;
	private String key;
	private String secret;

	LoginTask(FormCanvas form, String key, String secret) {
		this.form = form;
		this.key = key;
		this.secret = secret;
	}

	// sends the user name and password to the log-in URL; stores the reply's credentials
	public final void run() {
		ResponseParser parser = ResponseParser.getInstance();
		try {
			String address = new PropertiesLoader("/messages.properties").getProperty("Login");
			UploadThread.exchange(RequestSender.getInstance(), address, "post",
					UploadThread.body(new String[] { key, secret }, null));
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception while loading the address or exchanging counts as a failed log-in.
			parser.statusOk = false;
		}
		if (parser.statusOk && form.saveLogin(parser.contentList)) {
			MainMenu2.showUserMenu();
		} else {
			ConfirmCanvas failed = new ConfirmCanvas(form);
			failed.title = "Log In Failed";
			failed.message = "User Name or Password is not Valid ! Please Try Again..";
			AppContext.getDisplay().setCurrent(failed);
		}
	}
}
