/**
 * Holds one lazily created, app-wide flag recording whether back was pressed.
 */
final class NavigationState {
	private static NavigationState instance;
	boolean backPressed = false;

	static NavigationState getInstance() {
		if (instance == null) {
			instance = new NavigationState();
		}
		return instance;
	}
}
