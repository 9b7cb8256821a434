/*
 * Splits a string into lines narrower than a pixel width, breaking at the last space that fits, or
 * mid-word when no space does. It keeps at most as many lines as fit in the given height and drops
 * any further text. It also has a static hex-digit helper.
 */
import javax.microedition.lcdui.Font;

public class TextWrapper {
    private String[] wrappedLines;
    private String[] lineBuffer;
    private int maxWidth;
    private int maxHeight;
    private int lastBreak;
    private int linesPerPage;
    private Font font;
    
    public TextWrapper(Font font, int maxWidth, int maxHeight){
	this.maxWidth = maxWidth;
	this.maxHeight = maxHeight;
	this.font = font;
	linesPerPage = this.maxHeight / this.font.getHeight();
	lineBuffer = new String[linesPerPage];
	
    }
    
    private String breakAtSpace(String origString){
	String breakString = origString;
	while (font.stringWidth(breakString) >= maxWidth) {
	    // lastBreak records the cut, so wrapLines can resume just past the space.
	    lastBreak = breakString.lastIndexOf(' ');
	    if (lastBreak == -1)
		return hardBreak(breakString);
	    breakString = breakString.substring(0, lastBreak);
	}
	return breakString;
    }
    
    public final String[] wrapLines(String origString){
	int i=0;
	for (; i < linesPerPage; i++) {
	    lineBuffer[i] = breakAtSpace(origString);
	    if (origString.equals(lineBuffer[i]) || i == linesPerPage - 1)
		break;
	    origString = origString.substring(lastBreak + 1);
	}
	wrappedLines = new String[i+1];
	for (int j=0;j<i+ 1;j++) {
	    wrappedLines[j] = lineBuffer[j];

	}
	return wrappedLines;
    }
    private String hardBreak(String breakString) {
	while (true) {
	    if (font.stringWidth(breakString) < maxWidth) {
		// Once a fit is found, two more characters are dropped and lastBreak is set so the next
		// line starts right after the cut: a 10-character fit returns 8 characters, and the next
		// line begins at index 8.
		breakString = breakString.substring(0,
			breakString.length() - 2);
		 lastBreak = breakString.length() - 1;
		 return breakString;
	    }
	    breakString = breakString
		    .substring(0, breakString.length() - 1);

	}
    }

    TextWrapper() {
    }

    public static char hexDigit(int val, int radix) {
	char hexChar;
	if (val >= 16 || val < 0)
	    return 0;
	if (val < 10) {
	    hexChar = (char) (val + '0');
	} else {
	    hexChar = (char) (val + 'a' - 10);
	}

	return hexChar;
    }

}
