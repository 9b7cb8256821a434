/**
 * Runnable that enters the named entry only when it ends with "/" or is "..", so plain file names
 * are ignored.
 */
final class DirectoryOpenTask implements Runnable {
	private FileBrowser browser;
	private final String directoryName;

	DirectoryOpenTask(FileBrowser browser, String selectedFile) {
		this.browser = browser;
		this.directoryName = selectedFile;
	}

	public final void run() {
		if (this.directoryName.endsWith("/") || this.directoryName.equals("..")) {
			this.browser.enterDirectory(this.directoryName);
		}
	}
}
