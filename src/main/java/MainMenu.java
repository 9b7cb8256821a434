/*
 * Builds the main menu on the shared MainCanvas2 singleton and handles its selections by
 * dispatching them to AppController actions. The constructor stores that singleton in a static
 * field and sets its title. buildMenu then supplies icons and six labelled items with values 0 to
 * 5, and registers this object as the callback whose onValue receives the chosen value.
 * refreshMenu and getMenu read the same static field, so a MainMenu must be constructed before
 * either is called.
 */
import javax.microedition.lcdui.Image;

public final class MainMenu implements IntCallback {
	private static MainCanvas2 menu;

	public MainMenu(String title) {

		menu = MainCanvas2.getInstance();
		menu.setMessage(title);
	}

	final void buildMenu() {
		final int search = 0;
		final int upload = 1;
		final int myAlbum = 2;
		final int photoGallery = 3;
		final int misc = 4;
		final int quit = 5;

		// The array has five slots, for values 0 to 4, so Quit (value 5) has no icon entry. Every
		// slot loads the same resource.
		Image[] icons = new Image[5];
		try {
			icons[search] = Image.createImage("/search.png");
			icons[upload] = Image.createImage("/search.png");
			icons[myAlbum] = Image.createImage("/search.png");
			icons[photoGallery] = Image.createImage("/search.png");
			icons[misc] = Image.createImage("/search.png");
		} catch (Exception ex) {
			// If a load fails, the slots not yet filled stay null, and the array is still handed
			// to the canvas.
			ex.printStackTrace();
		}
		menu.setIcons(icons);
		menu.addItem("Search", search);
		menu.addItem("Upload", upload);
		menu.addItem("Album Setting", myAlbum);
		menu.addItem("Photo Gallery", photoGallery);
		menu.addItem("Miscellaneous", misc);
		menu.addItem("Quit", quit);
		menu.setListener(this);
	}

	static void refreshMenu() {
		menu.setWelcomeText();
	}

	protected static MainCanvas2 getMenu() {
		return menu;
	}

	public final void onValue(int index) {
		// Values 0, 3 and 509 first reset paging: page index 1 and a page size chosen from free
		// memory (10 or 3). Value 0 then opens a search form, and 3 and 509 also zero the total
		// count before fetching. Values 1, 2 and 4 do nothing. The 50x and 51x values pass their
		// own number as a string id.
		switch (index) {
		case 0: {
			AppController.setPageIndex(1);
			Theme.updatePageSize();
			AppController.setPageCount(Theme.getPageSize());
			new SearchForm(222);
			break;
		}
		case 1: {
			break;
		}
		case 2: {
			break;
		}
		case 4: {
			break;
		}
		case 3: {
			AppController.setPageIndex(1);
			Theme.updatePageSize();
			AppController.setPageCount(Theme.getPageSize());
			AppController.setTotalCount(0);
			AppController.fetchAlbumMedia(String.valueOf(501));
			break;
		}
		case 507: {
			AppController.showGroupAlbumInfo(String.valueOf(507));
			break;
		}
		case 508: {
			AppController.showGroupAlbumPrivacy(String.valueOf(508));
			break;
		}
		case 511: {
			AppController.fetchUserInfo(String.valueOf(511));
			break;
		}
		case 510: {
			AppController.fetchUserContact(String.valueOf(510));
			break;
		}
		case 5: {
			AppContext.exit();
			break;
		}
		case 509: {

			AppController.setPageIndex(1);
			Theme.updatePageSize();
			AppController.setPageCount(Theme.getPageSize());
			AppController.setTotalCount(0);
			AppController.fetchRecentMedia(String.valueOf(509));

			break;
		}
		case 502: {

			AppController.openSelection(String.valueOf(502));
			break;
		}

		case 503: {

			AppController.openDetails(String.valueOf(503));
			break;
		}

		case 515: {

			AppController.showSnapper(String.valueOf(515));
			break;
		}
		case 513: {
			AppController.showUploadOptions(String.valueOf(513));
			break;
		}
		default:
			System.out.println("Unknown Choice");
		}
	}
}
