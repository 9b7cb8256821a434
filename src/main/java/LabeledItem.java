/**
 * Holds a single text label, which the constructor sets once.
 */
public final class LabeledItem {

	String label;

	LabeledItem(String label, int index) {

		this.label = label;
	}

}
