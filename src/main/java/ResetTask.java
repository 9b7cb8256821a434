/**
 * Clears the media lists held by the screen, the parser singleton and the model, resets the page
 * index and the screen singleton, restarts the ad canvas, closes both menus, requests garbage
 * collection and shows the main menu.
 */
final class ResetTask implements Runnable {

	private MediaListScreen view;

	ResetTask(MediaListScreen view) {
		this.view = view;
	}

	public final void run() {
		view.mediaItems.removeAllElements();
		ResponseParser.getInstance().mediaList.removeAllElements();
		view.model.items.removeAllElements();
		AppController.setPageIndex(0);
		MediaListScreen.instance = null;
		AdCanvas.getInstance().running =true;
		MainCanvas2.instance.menuOpen = false;
		MainCanvas2.instance.subMenuOpen = false;
		System.out.println("It is HEre");
		Runtime rt = Runtime.getRuntime();
		rt.gc();
		AppContext.getDisplay().setCurrent(MainMenu.getMenu());

	}

}
