/**
 * Runnable that makes the given FileBrowser relist its current directory.
 */
final class BrowserRefreshTask implements Runnable {
	private FileBrowser browser;

	BrowserRefreshTask(FileBrowser browser) {
		this.browser = browser;
	}

	public final void run() {
		this.browser.listDirectory();
	}
}
