/**
 * Builds an OptionsCanvas of five capture sizes, each item keyed by its index in SIZES, from 0 for
 * 160x120 to 4 for 1024x768.
 */
final class ResolutionMenu {
	private static final String[] SIZES = { "160x120", "320x240", "640x480", "800x600", "1024x768" };
	private OptionsCanvas menu;

	ResolutionMenu(String title, String code) {
		menu = new OptionsCanvas(title, code);
	}

	final void addResolutionItems() {
		for (int i = 0; i < SIZES.length; i++) {
			menu.addItem(SIZES[i], i);
		}
	}

	final OptionsCanvas getMenu() {
		return menu;
	}
}
