final class RequestMonitor {
	private static RequestMonitor instance;
	// set when the user cancels the request from its spinner
	boolean stopRequested = false;

	static RequestMonitor getInstance() {
		if (instance == null) {
			instance = new RequestMonitor();
		}
		return instance;
	}
}
