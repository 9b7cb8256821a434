/*
 * Runs the search flows of a user who has not logged in, starting from the welcome menu,
 * MainCanvas. search and pick fill the SearchForm as keys would, and each test sends it with the
 * Search command. The @After step presses keys until MainCanvas is back, so a test may end on any
 * screen along the way.
 */
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.TextField;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** Search as a guest, from the welcome screen. */
public class GuestTest {
    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    /** Opens the search form, picks Search By and the option, and fills the option's field. */
    static Object search(String searchBy, String option, String text) throws Exception {
        Phone.menu("MainCanvas", 0);
        Phone.await("javax.microedition.lcdui.Form");
        // The form object is read from SearchForm's static instance, not from the display.
        Object form = Phone.get(Phone.app("SearchForm"), "instance");
        pick(form, "searchByGroup", searchBy);
        pick(form, "searchOptions", option);
        if (text != null) {
            ((TextField) Phone.get(form, option.equals("Image") ? "imageField" : option.equals("Video") ? "videoField" : "albumNameField")).setString(text);
        }
        return form;
    }

    /** Moves the form's focus with DOWN, as a user does, to the entry of the choice, and picks it with FIRE. */
    static void pick(Object form, String choice, String entry) throws Exception {
        final ChoiceGroup group = (ChoiceGroup) Phone.get(form, choice);
        // Repeats DOWN until the group has focus and its highlighted entry is the wanted one; only
        // then does FIRE pick it.
        Phone.select(entry + " of " + choice, () -> (Boolean) Phone.get(group, "focus")
                && entry.equals(group.getString((Integer) Phone.get(group, "highlightedItemIndex"))));
        Phone.key(Phone.FIRE);
        // The pick must also select the entry, not just highlight it.
        assertEquals(entry, group.getString(group.getSelectedIndex()));
    }

    static List<String> titles() {
        List<String> titles = new ArrayList<String>();
        for (Object item : (Vector<?>) Phone.get(Phone.current(), "items")) {
            titles.add((String) Phone.get(item, "title"));
        }
        return titles;
    }

    @After
    public void backToTheWelcomeScreen() throws Exception {
        // At most 21 key presses lead back: a Form gets its Back command, a ConfirmCanvas its
        // right soft key, and any other screen its left soft key.
        for (int keys = 0; !"MainCanvas".equals(Phone.screen()); keys++) {
            if (keys > 20) {
                throw new AssertionError("the welcome screen never comes back from " + Phone.screen());
            }
            if (Phone.screen().equals("javax.microedition.lcdui.Form")) {
                Phone.command("Back");
            } else {
                Phone.key(Phone.screen().equals("ConfirmCanvas") ? Phone.RIGHT_SOFT : Phone.LEFT_SOFT);
            }
        }
    }

    @Test
    public void imageSearchShowsTheImagesThatMatchTheTerm() throws Exception {
        search("General", "Image", "beach");
        Phone.command("Search");
        Phone.await("MediaResultCanvas");
        // The result caption is the searched term, and only Beach and Sunset match beach.
        assertEquals("beach", Phone.get(Phone.current(), "caption"));
        assertEquals("[Beach, Sunset]", titles().toString());
    }

    @Test
    public void groupAlbumContributorSearchFillsBothArguments() throws Exception {
        ((TextField) Phone.get(search("General", "Group Album Contributor", "travel"), "userNameField")).setString("bob");
        Phone.command("Search");
        Phone.await("MediaResultCanvas");
        assertEquals("bob Contribution", Phone.get(Phone.current(), "caption"));
        assertEquals("[Rome, Alps]", titles().toString());
    }

    @Test
    public void emptySearchFieldsShowTheirEntryErrors() throws Exception {
        // Each row holds the Search By entry, the option and the expected confirmation title, and
        // the option doubles as the assertion message. No text is typed, so each field stays
        // empty, and My Album as a guest gets the not-valid-user title.
        String[][] cases = { { "General", "Image", "Image Field Entry Error" }, { "General", "Video", "Video Field Entry Error" },
                { "General", "Group Album", "Group Album Entry Error" }, { "General", "Group Album Contributor", "Album Name Entry Error" },
                { "User", "My Album", "You are Not Valid User" } };
        for (String[] c : cases) {
            search(c[0], c[1], null);
            Phone.command("Search");
            assertEquals(c[1], c[2], Phone.confirmation());
            // The right soft key closes the error and Back leaves the form, so the next case
            // starts again from the menu.
            Phone.key(Phone.RIGHT_SOFT);
            Phone.command("Back");
        }
        ((TextField) Phone.get(search("General", "Group Album Contributor", "travel"), "userNameField")).setString("");
        Phone.command("Search");
        assertEquals("User Name Entry Error", Phone.confirmation());
    }

    @Test
    public void searchResultsPageForwardAndBackWithinTheirLimits() throws Exception {
        search("General", "Image", "png");
        Phone.command("Search");
        Phone.await("MediaResultCanvas");
        Object page = Phone.current();
        // Waits until the model's position reaches 10, the size of the first page.
        Phone.await("the thumbnails", () -> Phone.get(Phone.get(Phone.current(), "model"), "position").equals(10));
        Phone.key(Phone.LEFT);
        assertEquals(page, Phone.current());
        // Ten RIGHT presses lead off the end of the first page to page 2.
        for (int i = 0; i < 10; i++) {
            Phone.key(Phone.RIGHT);
        }
        Phone.await("page 2", () -> Phone.current() != page && "MediaResultCanvas".equals(Phone.screen()));
        // AppController's page index goes into the ?page= of the request address, and page 2 holds
        // six media.
        assertEquals(2, Phone.call(Phone.app("AppController"), "getPageIndex"));
        assertEquals(6, titles().size());
        Phone.await("the thumbnails", () -> Phone.get(Phone.get(Phone.current(), "model"), "position").equals(6));
        // LEFT from page 2 fetches page 1 again, so the wait checks both the index and the ten
        // titles.
        Phone.key(Phone.LEFT);
        Phone.await("page 1", () -> Integer.valueOf(1).equals(Phone.call(Phone.app("AppController"), "getPageIndex"))
                && "MediaResultCanvas".equals(Phone.screen()) && titles().size() == 10);
    }
}
