/*
 * Checks the MIDlet's helper classes directly inside MicroEmulator, after Phone.start, so that
 * device classes such as Font work. The checks cover XML response parsing, search URL templates,
 * URL encoding, the fixed-point trigonometry behind the spinner's dots, and height-limited line
 * wrapping. start also builds a SplashCanvas and gives AppContext the emulator's Display.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import javax.microedition.lcdui.Font;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules under the jobs, called directly on MicroEmulator's device, as the MIDlet has it. */
public class RulesTest {
    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
        new SplashCanvas();
        AppContext.setContext(null, Phone.display().getDisplay());
    }

    /**
     * Builds a fresh parser for each document and feeds its xmlReader every char in order; the
     * results are then read from the parser's fields.
     */
    static ResponseParser parse(String xml) {
        ResponseParser parser = new ResponseParser();
        for (int i = 0; i < xml.length(); i++) {
            parser.xmlReader.feed(xml.charAt(i));
        }
        return parser;
    }

    @Test
    public void responseParserReadsMediaContactsContentAndStatus() {
        // The first media element carries entity-escaped text and an empty title. The second has
        // no url, and the size check below expects only the first to be kept.
        ResponseParser media = parse("<status>OK</status><media name=\"sea &amp; sky.png\" type=\"image\" uploaddate=\"60\""
                + " username=\"alice\"><url>http://i.example/a.png</url><thumb>http://i.example/th_a.png</thumb><title></title>"
                + "<description>Blue &lt;3</description></media><media name=\"lost.png\"><title>no url</title></media>");
        assertTrue(media.statusOk);
        assertEquals(1, media.mediaList.size());
        MediaItem item = (MediaItem) media.mediaList.elementAt(0);
        // The expected mapping: url goes into id, thumb into url, and title into label. uploaddate
        // 60 becomes Date(60000), which is seconds times 1000, and &amp; and &lt; are decoded.
        assertEquals("sea & sky.png|image|alice|http://i.example/a.png|http://i.example/th_a.png||Blue <3|" + new Date(60000),
                item.name + "|" + item.type + "|" + item.userName + "|" + item.id + "|" + item.url + "|" + item.label + "|"
                        + item.description + "|" + item.uploadDate);

        // A contact element becomes an ImageScaler in contactList. first, last and primary_email
        // fill firstName, lastName and email; last-login is not checked.
        ResponseParser contacts = parse("<status>ok</status><contact last-login=\"60\" first=\"Bob\" last=\"Okafor\" primary_email=\"bob@mail.example\"/>");
        ImageScaler contact = (ImageScaler) contacts.contactList.elementAt(0);
        assertEquals("Bob Okafor bob@mail.example", contact.firstName + " " + contact.lastName + " " + contact.email);

        // ERROR leaves statusOk false, yet the content rows are still built as StringPair entries.
        // The "User Name" row holds alice, and the other row, from premium 1, holds "Premium".
        ResponseParser content = parse("<status>ERROR</status><content><username>alice</username><premium>1</premium></content>");
        assertFalse(content.statusOk);
        assertEquals(2, content.contentList.size());
        for (int i = 0; i < 2; i++) {
            StringPair row = (StringPair) content.contentList.elementAt(i);
            assertEquals(row.first.equals("User Name") ? "alice" : "Premium", row.second);
        }
    }

    @Test
    public void paginatedSearchPutsOneOrTwoArgumentsInItsTemplate() {
        // Search_Image fills its one slot with the term, whose space is encoded as %20, and then
        // the media type. Get_Group_Album_Contributors takes the group name and then the
        // contributor.
        assertEquals("http://api.photobucket.example/search/red%20sea/image|pagination",
                new PaginatedSearch("Search_Image", new String[] { "red sea" }, null, "11").getPageUrl());
        assertEquals("http://api.photobucket.example/group/my%20trip/contributor/bob|pagination",
                new PaginatedSearch("Get_Group_Album_Contributors", new String[] { "my trip", "bob" }, null, "15").getPageUrl());
    }

    @Test
    public void urlEncoderEncodesAllButLettersDigitsAndFourMarks() {
        // Letters, digits and - _ . * pass unchanged, a space becomes +, and é becomes its two
        // UTF-8 bytes %C3%A9.
        assertEquals("http%3A%2F%2Fi.example%2Fa-b_c*.png+x%3F%C3%A9", UrlEncoder.encode("http://i.example/a-b_c*.png x?\u00e9"));
        assertEquals("plain.png", UrlEncoder.encode("plain.png"));
    }

    /** The offsets of the spinner's twelve dots, as SpinnerCanvas computes them. */
    @Test
    public void longDecimalPlacesTheSpinnersDotsOnTheirCircle() {
        // The radius is 88/3 ≈ 29.33 in LongDecimal. Dot i sits at (i − 3) × −30 + 360 mod 360
        // degrees, e.g. i = 1 gives 60, i = 3 gives 0 and i = 12 gives 90; dy is negated because
        // screen y grows downward.
        LongDecimal radius = new LongDecimal(88).divide(3L);
        String digits = radius.toString();
        for (int i = 1; i <= 12; i++) {
            int degree = ((i - 3) * (-30) + 360) % 360;
            LongDecimal radians = LongDecimal.toRadians(new LongDecimal(degree));
            int dx = Integer.parseInt(LongDecimal.truncate(LongDecimal.floor(LongDecimal.cos(radians).multiply(radius))).toString());
            int dy = Integer.parseInt(LongDecimal.truncate(LongDecimal.floor(LongDecimal.sin(radians).multiply(radius))
                    .multiply(new LongDecimal(-1L))).toString());
            // Each offset may differ by 1 from the double result; at 0 degrees, for example, dx
            // should be floor(29.33) = 29.
            assertEquals("dx at " + degree, Math.floor(Math.cos(Math.toRadians(degree)) * 88 / 3), dx, 1);
            assertEquals("dy at " + degree, -Math.floor(Math.sin(Math.toRadians(degree)) * 88 / 3), dy, 1);
        }
        // radius is reused for every dot, so multiply must not have changed it in place.
        assertEquals("the radius keeps its digits", digits, radius.toString());
    }

    @Test
    public void textWrapperStopsAtTheLinesThatFitItsHeight() {
        Font font = Font.getDefaultFont();
        // The width fits "three" plus one pixel and the height fits two lines, so wrapping stops
        // after two lines and "three" and "four" are dropped.
        String[] lines = new TextWrapper(font, font.stringWidth("three") + 1, 2 * font.getHeight()).wrapLines("one two three four");
        assertEquals("[one, two]", java.util.Arrays.toString(lines));
    }
}
