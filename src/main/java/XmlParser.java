import java.util.Vector;

/**
 * SAX-like XML parser that reports elements and characters without pre-building
 * the whole XML object structure. Instance of this class must be handed a
 * MessageListener object. Input of that parser is one char at a time; text
 * between elements is reported through the listener's characters() method.
 */
public final class XmlParser {
	/** Receives the parsed elements and text. */
	private MessageListener handler;
	/** State value used while parsing. */
	private int state = 0;
	/** character buffer */
	private StringBuffer textBuffer = new StringBuffer();
	/** name buffer */
	private StringBuffer nameBuffer = new StringBuffer();
	/** closing */
	private boolean closing = false;
	/** selfClosing */
	private boolean selfClosing = false;
	/**
	 * Attribute buffer. Every attribute has a name (key) and a value ("literal
	 * value"). Both have to be buffered independently.
	 * 
	 * Example attribute: topic="linux" ({@code topic} as name, and {@code linux}
	 * as value).
	 */
	private StringBuffer attrName = new StringBuffer();
	/** attribute value */
	private StringBuffer attrValue = new StringBuffer();
	/** attributes of the current element */
	private Vector attributes = new Vector();

	/** Constructor for XmlParser */
	public XmlParser(MessageListener handler) {
		this.handler = handler;
	}

	/**
	 * Resets the parser state after an unexpected character.
	 */
	private void unexpected(char input) {
		// Back to text state; the partial tag is dropped, and the name and attributes are reset at
		// the next '<'.
		state = 0;
	}

	/**
	 * This is a <code>startElement</code> call in most case. This method should
	 * be called at one of the following situations:
	 * <ul>
	 * <li>The element ends with >. The handler should be informed with an
	 * <code>startElement</code>.</li>
	 * <li>The element end with /> thus terminates at this position. The handler
	 * should be informed with a <code>startElement</code> and and
	 * <code>endElement</code>.</li>
	 * <li>The element start with '<' and continue with a '/' (e.g.
	 * '&lt;/element name="stop"&gt;'). The handler should be informed with a
	 * <code>endElement</code>.</li>
	 * </ul>
	 */
	private void emitElement() {
		// Element names are always reported in lowercase.
		String s = nameBuffer.toString().toLowerCase();
		if (selfClosing) {
			// The same attributes Vector is passed every time and is emptied at the next '<', so a
			// handler that keeps it must copy it.
			handler.startElement(s, attributes);
			handler.endElement(s);
		} else if (closing) {
			handler.endElement(s);
		} else {
			handler.startElement(s, attributes);
		}
		state = 0;
	}

	/** This method adds the buffered attribute to the attribute vector */
	private void addAttribute() {
		attributes.addElement(new XmlAttribute(attrName.toString(), XmlUtil
				.unescapeXml(attrValue.toString())));
	}

	/**
	 * Feeds one character of the XML stream into the parser. Text and
	 * attribute values are unescaped before they are reported.
	 */
	public final void feed(char input) {
		switch (state) {
		// States: 0 text, 1 after '<', 2 name, 3 between attributes, 4 attribute name, 5 before
		// '=', 6 after '=', 7 and 8 quoted values, 10 expecting '>'.
		case 0: // '\0'
			if (input == '<') {
				state = 1;
				closing = false;
				selfClosing = false;
				nameBuffer.setLength(0);
				attributes.removeAllElements();
				// Text is only reported when the next '<' arrives, so text after the last tag is
				// never reported. Newlines are always dropped from text.
				if (textBuffer.length() > 0) {
					handler.characters(XmlUtil.unescapeXml(textBuffer
							.toString()));
				}
				textBuffer.setLength(0);
			} else if (input != '\n') {
				textBuffer.append(input);
			}
			break;

		case 1: // '\001'
			// Only the first '/' after '<' marks a closing tag.
			if ((input == '/') && !closing) {
				closing = true;
				return;
			}
			if (((input >= 'a') && (input <= 'z'))
					|| ((input >= 'A') && (input <= 'Z'))) {
				nameBuffer.setLength(0);
				nameBuffer.append(input);
				state = 2;
			} else if (input != '?') {
				unexpected(input);
			}
			break;

		case 2: // '\002'
			if (((input >= 'a') && (input <= 'z'))
					|| ((input >= 'A') && (input <= 'Z'))
					|| ((input >= '0') && (input <= '9')) || (input == ':')
					|| (input == '_') || (input == '-')) {
				nameBuffer.append(input);
			} else if (input == '/') {
				selfClosing = true;
				state = 10;
			} else if (input == '>') {
				emitElement();
				state = 0;
			} else {
				// The character that ends the name is consumed, whatever it is.
				state = 3;
			}
			break;

		case 3: // '\003'
			if (((input >= 'a') && (input <= 'z'))
					|| ((input >= 'A') && (input <= 'Z'))
					|| ((input >= '0') && (input <= '9')) || (input == ':')
					|| (input == '_')) {
				attrName.setLength(0);
				attrName.append(input);
				state = 4;
			} else if (input == '/') {
				selfClosing = true;
				state = 10;
			} else if (input == '>') {
				emitElement();
				state = 0;
			}
			break;

		case 4: // '\004'
			if (((input >= 'a') && (input <= 'z'))
					|| ((input >= 'A') && (input <= 'Z'))
					|| ((input >= '0') && (input <= '9')) || (input == ':')
					|| (input == '_') || (input == '-')) {
				attrName.append(input);
			} else if (input == '=') {
				state = 6;
			} else {
				state = 5;
			}
			break;

		case 5: // '\005'
			// Anything between an attribute name and '=' is ignored.
			if (input == '=') {
				state = 6;
			}
			break;

		case 6: // '\006'
			if (input == '"') {
				attrValue.setLength(0);
				state = 7;
			} else if (input == '\'') {
				attrValue.setLength(0);
				state = 8;
			} else if (input == '/') {
				selfClosing = false;
				state = 10;
			} else if (input == '?') {
				state = 10;
			} else if (input == '>') {
				emitElement();
				state = 0;
			} else {
				unexpected(input);
			}
			break;

		case 7: // '\007'
			// There is no escape for the quote inside a value; the first matching quote ends it.
			// Entities are unescaped in addAttribute.
			if (input == '"') {
				addAttribute();
				state = 3;
			} else {
				attrValue.append(input);
			}
			break;

		case 8: // '\b'
			if (input == '\'') {
				addAttribute();
				state = 3;
			} else {
				attrValue.append(input);
			}
			break;

		case 9: // '\t'
		default:
			break;

		case 10: // '\n'
			// After '/', the '>' must come next; anything else abandons the tag.
			if (input == '>') {
				emitElement();
				state = 0;
				return;
			}
			unexpected(input);
			break;
		}
	}
}
