/*
 * Reads a UTF-8 key=value resource from the classpath into a Hashtable once, at construction, and
 * answers lookups from it. The no-argument constructor gives an empty table.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

public final class PropertiesLoader {
	private Hashtable properties = new Hashtable();

	public PropertiesLoader() {
	}

	public PropertiesLoader(String path) {
		InputStream stream = this.getClass().getResourceAsStream(path);

		try {
			InputStreamReader reader = new InputStreamReader(stream, "UTF-8");
			this.parseStream(reader);
			reader.close();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	private void parseStream(InputStreamReader reader) {
		StringBuffer sb = new StringBuffer();
		boolean comment = false;

		try {
			int c;
			// A '*' anywhere starts a comment that runs to the end of the line, so "a=1*x" stores
			// "a" as "1"; blank lines are skipped.
			while ((c = reader.read()) > -1) {
				if (comment) {
					if (c == '\n' || c == '\r') {
						comment = false;
					}
				} else if (c == '*') {
					comment = true;
				} else if (c != '\n' && c != '\r') {
					sb.append((char) c);
				} else if (sb.length() > 0) {
					this.parseLine(sb.toString());
					sb = new StringBuffer();
				}
			}

			if (sb.length() > 0) {
				this.parseLine(sb.toString());
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void parseLine(String line) {
		int pos = line.indexOf('=');
		// pos > 0 drops lines without '=' or with an empty key. The value may contain further '='
		// signs, and a repeated key keeps its last value.
		if (pos > 0) {
			this.properties.put(line.substring(0, pos),
					line.substring(pos + 1));
		}

	}

	public final String getProperty(String key) {
		return (String) this.properties.get(key);
	}
}
