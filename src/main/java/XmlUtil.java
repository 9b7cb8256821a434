import java.util.Vector;

import javax.microedition.lcdui.Font;

final class XmlUtil {
	private static final String[] CHARACTERS = { "&", "<", ">", "\"", "'" };
	private static final String[] ENTITIES = { "&amp;", "&lt;", "&gt;", "&quot;", "&apos;" };

	// the value of the named attribute, or null
	static String findValueByName(Vector attributes, String name) {
		for (int i = 0; i < attributes.size(); i++) {
			XmlAttribute attribute = (XmlAttribute) attributes.elementAt(i);
			if (attribute.getName().equals(name)) {
				return attribute.getValue();
			}
		}
		return null;
	}

	static String escapeXml(String text) {
		for (int i = 0; i < CHARACTERS.length; i++) {
			text = Theme.replaceAll(text, CHARACTERS[i], ENTITIES[i]);
		}
		return text;
	}

	// &amp; goes last, so that "&amp;lt;" becomes "&lt;"
	static String unescapeXml(String text) {
		for (int i = ENTITIES.length - 1; i >= 0; i--) {
			text = Theme.replaceAll(text, ENTITIES[i], CHARACTERS[i]);
		}
		return text;
	}

	// the text, cut at its end until it fits the width
	static String truncateToWidth(String text, int width, Font font) {
		while (text.length() > 0 && font.stringWidth(text) > width) {
			text = text.substring(0, text.length() - 1);
		}
		return text;
	}
}
