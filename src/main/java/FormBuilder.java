/**
 * Wraps one shared static FormCanvas: the constructor replaces it, and the static helpers fill it
 * or return it.
 */
final class FormBuilder {
	private static FormCanvas form;

	public FormBuilder(String title, String actionCode) {
		form = FormCanvas.create(title, actionCode);
	}
	
	 static void addLabel(String string) {
		form.addEntry(string);
	}
	
	static void addInputField(String mediaId){
		form.setMediaId(mediaId);
	}

	static FormCanvas getForm() {
		return form;
	}
}
