/**
 * Holds only a label; the constructor's state argument is discarded.
 */
public final class NamedValue {
	String label;

	NamedValue(String label, int state) {
		this.label = label;
	}
}
