/**
 * Builds the welcome screen's five-entry menu on the shared MainCanvas and reacts to the entry
 * picked. addMenuItems registers this object as the listener, so onValue runs with the index that
 * addItem gave the entry. Search resets paging to page 1 with the theme's page size before the
 * form opens. My Account shows the user menu when a username is set, and a log-in form otherwise.
 */
public final class MainMenu2 implements IntCallback {
	private static MainCanvas menu;

	public MainMenu2(String title) {
		menu = MainCanvas.getInstance();
		menu.setTitle(title);
	}

	final void addMenuItems() {
		menu.addItem("Search", 0);
		menu.addItem("My Account", 1);
		menu.addItem("Check Update", 2);
		menu.addItem("About", 3);
		menu.addItem("Quit", 4);
		menu.setListener(this);
	}

	static MainCanvas getMenu() {
		return menu;
	}

	// the logged-in user's menu, built once
	static void showUserMenu() {
		// The user menu is built and refreshed only on the first visit; later visits show the same
		// one.
		if (MainMenu.getMenu() == null) {
			new MainMenu("Logged In User").buildMenu();
			MainMenu.refreshMenu();
		}
		AppContext.getDisplay().setCurrent(MainMenu.getMenu());
	}

	public final void onValue(int index) {
		AdCanvas.getInstance().running = false;
		switch (index) {
		case 0: {
			AppController.setPageIndex(1);
			Theme.updatePageSize();
			AppController.setPageCount(Theme.getPageSize());
			new SearchForm(111);
			break;
		}
		case 1: {
			if (AppController.getUsername() != null) {
				showUserMenu();
			} else {
				new FormBuilder("Log In", "4444");
				FormBuilder.addLabel("User Name * : ");
				FormBuilder.addLabel("Password * :");
				FormBuilder.addInputField("");
				AppContext.getDisplay().setCurrent(FormBuilder.getForm());
			}
			break;
		}
		case 2: {
			AppController.checkForUpdate(String.valueOf(999));
			break;
		}
		case 3: {
			RefreshTimer about = new RefreshTimer();
			about.startTimer();
			AppContext.getDisplay().setCurrent(about.screen);
			break;
		}
		case 4: {
			AppContext.exit();
			break;
		}
		default:
			System.out.println("Unknown Choice");
		}
	}
}
