final class IndexedName {
	String name;
	int index;

	IndexedName(String name, int index) {
		this.name = name;
		this.index = index;
	}

	// a field value wrapped to the width of a form field
	static String[] splitLines(String value) {
		return new TextLayout(Theme.labelFont, SplashCanvas.screenWidth - 30).wrapText(value);
	}
}
