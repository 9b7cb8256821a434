/*
 * Callback interface for streamed markup: start tags with their attributes, end tags, and text.
 */
import java.util.Vector;

public interface MessageListener {

	void startElement(String tag, Vector attributes);

	void endElement(String tag);

	void characters(String text);
}
