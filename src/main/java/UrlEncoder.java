import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

/**
 * Final class to encode URLs by percent-encoding some of the characters while
 * leaving letters, digits and the characters "-_.*" as they are. Spaces are
 * turned into "+".
 */
public final class UrlEncoder {
	/** lookup table for unreserved characters */
	private static String safeChars;

	/**
	 * Percent-encodes all characters of the given string that are not in the
	 * char lookup table. The characters are encoded with the encoding given.
	 */
	private static String encode(String s, String encoding)
			throws UnsupportedEncodingException {
		// When nothing is changed, the original string is returned instead of the buffer copy.
		boolean changed = false;
		boolean newWriter = false;
		StringBuffer buffer = new StringBuffer(s.length());
		ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream(
				10);
		OutputStreamWriter outputstreamwriter = new OutputStreamWriter(
				bytearrayoutputstream, encoding);
		for (int c = 0; c < s.length(); c++) {
			char input;
			if ((!isSafeChar(input = s.charAt(c)))) {

				// This is the point from where URL encoding begins.
				try {
					// A fresh writer is made for each run of unsafe characters that follows a safe
					// one; within a run the same writer is reused.
					if (newWriter) {
						outputstreamwriter = new OutputStreamWriter(
								bytearrayoutputstream, encoding);
						newWriter = false;
					}

					outputstreamwriter.write(input);
					// a surrogate pair is written as one character
					if ((input >= 0xd800) && (input <= 0xdbff)) {
						c++;
						if (c < s.length()) {
							char c1 = s.charAt(c);
							if ((c1 >= 0xdc00) && (c1 <= 0xdfff)) {
								outputstreamwriter.write(c1);
							} else {
								// The high surrogate has no low partner, so step back and handle
								// the next character on its own pass.
								c--;
							}
						}
					}
					outputstreamwriter.flush();
				} catch (IOException e) {
					
					// A character that cannot be written is dropped from the output.
					bytearrayoutputstream.reset();
					continue;
				}
				byte abyte0[] = bytearrayoutputstream.toByteArray();
				for (int bytesIndex = 0; bytesIndex < abyte0.length; bytesIndex++) {
					buffer.append('%');

					// The right shift and bitwise AND operations split each
					// byte into two hex digits (RADIX=16), upper-cased.
					char input1;
					// The & 0xf mask undoes sign extension. Byte 0xC3 (-61) >> 4 is -4, and & 0xf
					// gives 12, so the output is "%C3". Subtracting 32 turns a lowercase letter
					// digit into uppercase.
					if (!Character.isDigit(input1 = TextWrapper.hexDigit(
							abyte0[bytesIndex] >> 4 & 0xf, 16))) {
						input1 = (char) (input1 - 32);
					}
					buffer.append(input1);
					char input2;
					if (!Character.isDigit(input2 = TextWrapper.hexDigit(
							abyte0[bytesIndex] & 0xf, 16))) {
						input2 = (char) (input2 - 32);
					}
					buffer.append(input2);
				}
				bytearrayoutputstream.reset();
				changed = true;
			} else {
				// Space is in the safe table, so it reaches this branch and becomes '+'.
				if (input == ' ') {
					input = '+';
					changed = true;
				}
				buffer.append((char) input);
				newWriter = true;
				continue;
			}
		}
		if (changed) {
			return buffer.toString();
		}
		return s;
	}

	/** verifies if an input is URL safe or not */
	private static boolean isSafeChar(int input) {
		int charOccurance = safeChars.length();
		boolean isSafeChar = false;
		for (int charIndex = 0; charIndex < charOccurance; charIndex++) {
			if (safeChars.charAt(charIndex) != input)
				continue;
			isSafeChar = true;
			break;
		}
		return isSafeChar;
	}

	/**
	 * Percent-encodes all characters of the given string that are not in the
	 * char lookup table, using UTF-8 encoding. Returns null if UTF-8 is not
	 * supported.
	 */
	public static String encode(String s1) {
		String input = s1;
		String output = null;
		try {
			// Returns null only when UTF-8 is unsupported.
			output = encode(input, "UTF-8");
		} catch (UnsupportedEncodingException unsupportedencodingexception) {
		}
		return output;
	}
    /**
     * Initializes the lookup table.
     */
	static {
		safeChars = (new StringBuffer(
				"0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ -_.*"))
				.toString();
	}
}
