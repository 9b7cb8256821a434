/**
 * Builds a search URL from a template in /messages.properties and sends it. The newest instance
 * becomes current, even when nothing is sent.
 */
public final class PaginatedSearch {
	private String configKey;
	private String[] args;
	private static PaginatedSearch current = null;
	private String pageUrl = null;

	/**
	 * With a configKey, args must be non-null and the key must exist in the file. Each arg fills
	 * one placeholder in order, for templates with 1, 2 or 4 slots.
	 */
	public PaginatedSearch(String configKey, String[] args, Object main,
			String message) {
		this.configKey = configKey;
		this.args = args;
		current = this;
		String url = null;
		if (configKey != null) {
			if (this.args.length == 4) {
				String arg0 = this.args[0];
				// Arguments are URL-encoded, then "+" is turned into "%20" so spaces are sent as
				// %20.
				arg0 = replaceAll(UrlEncoder.encode(arg0), "+", "%20");
				String arg1 = this.args[1];
				arg1 = replaceAll(UrlEncoder.encode(arg1), "+", "%20");
				String arg2 = this.args[2];
				arg2 = replaceAll(UrlEncoder.encode(arg2), "+", "%20");
				String arg3 = this.args[3];
				arg3 = replaceAll(UrlEncoder.encode(arg3), "+", "%20");
				PropertiesLoader messages = new PropertiesLoader(
						"/messages.properties");
				String stringUrl = messages.getProperty(this.configKey);
				// Each placeholder is its marker character plus two more, so each cut skips 3
				// characters; a missing marker makes substring throw. Example: "s?q=@01&p=$01"
				// with "cat","2" gives "s?q=cat&p=2".
				int I1 = stringUrl.indexOf("@");
				String url1 = stringUrl.substring(0, I1);
				stringUrl = stringUrl.substring(I1 + 3);
				int I2 = stringUrl.indexOf("$");
				String url2 = stringUrl.substring(0, I2);
				stringUrl = stringUrl.substring(I2 + 3);
				int I3 = stringUrl.indexOf("#");
				String url3 = stringUrl.substring(0, I3);
				stringUrl = stringUrl.substring(I3 + 3);
				int I4 = stringUrl.indexOf("^");
				String url4 = stringUrl.substring(0, I4);
				stringUrl = stringUrl.substring(I4 + 3);
				url = url1;
				url = url + arg0;
				url = url + url2;
				url = url + arg1;
				url = url + url3;
				url = url + arg2;
				url = url + url4;
				url = url + arg3;
				url = url + stringUrl;
			} else if (this.args.length == 2) {
				String arg0 = this.args[0];
				arg0 = replaceAll(UrlEncoder.encode(arg0), "+", "%20");
				String arg1 = this.args[1];
				arg1 = replaceAll(UrlEncoder.encode(arg1), "+", "%20");
				PropertiesLoader messages = new PropertiesLoader(
						"/messages.properties");
				String stringUrl = messages.getProperty(this.configKey);
				int I1 = stringUrl.indexOf("@");
				String url1 = stringUrl.substring(0, I1);
				stringUrl = stringUrl.substring(I1 + 3);
				int I2 = stringUrl.indexOf("$");
				String url2 = stringUrl.substring(0, I2);
				stringUrl = stringUrl.substring(I2 + 3);
				url = url1;
				url = url + arg0;
				url = url + url2;
				url = url + arg1;
				url = url + stringUrl;
			} else if (this.args.length == 1) {
				String arg0 = this.args[0];
				arg0 = replaceAll(UrlEncoder.encode(arg0), "+", "%20");
				PropertiesLoader messages = new PropertiesLoader(
						"/messages.properties");
				String stringUrl = messages.getProperty(this.configKey);
				int I1 = stringUrl.indexOf("@");
				String url1 = stringUrl.substring(0, I1);
				url = url1;
				url = url + arg0;
				stringUrl = stringUrl.substring(I1 + 3);
				url = url + stringUrl;
			}

			// Every built URL carries the "|pagination" suffix, including the value getPageUrl
			// returns.
			url = url + "|pagination";
		}

		if (url != null) {
			this.pageUrl = url;
			RequestSender.getInstance().send(url, "get", message, "Searching...");
		}
	}

	protected static PaginatedSearch getCurrent() {
		return current;
	}

	/**
	 * Replaces every non-overlapping match from left to right and returns str itself when there is
	 * none. oldStr must be non-empty, otherwise the loop never advances.
	 */
	private static String replaceAll(String str, String oldStr, String newStr) {
		int I = str.indexOf(oldStr);
		if (I == -1) {
			return str;
		} else {
			int strLength = oldStr.length();
			char[] strChars = str.toCharArray();
			StringBuffer strBuff = new StringBuffer();
			int I1 = 0;
			for (; I != -1; I = str.indexOf(oldStr, I1)) {
				strBuff.append(strChars, I1, I - I1);
				strBuff.append(newStr);
				I1 = I + strLength;
			}

			strBuff.append(strChars, I1, strChars.length - I1);
			return strBuff.toString();
		}
	}

	final String getPageUrl() {
		return this.pageUrl;
	}
}
