/*
 * Drives the application through the logged-in user's menu with simulated key presses, and checks
 * both what the screens hold and what the server in Phone.server then stores. The class logs in
 * once before all tests. Every test must end back on MainCanvas2, because the @After step waits
 * for it and resets the delay that the cancel test raises. Helpers open menu entries by index,
 * type into forms and read the confirmation, so each test's keys follow the screens the app shows
 * in turn.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.PhotobucketStandIn;

/** The logged-in user's menu: alice's album, her account and her group albums. */
public class AccountTest {
    /**
     * This is the key of the medium that the item actions act on; the gallery's highlighted medium
     * must be this one for the asserts on beach() to hold.
     */
    static final String BEACH = "http://i.photobucket.example/albums/alice/beach.png";

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
        Phone.logIn("alice", "secret");
        Phone.await("MainCanvas2");
    }

    @After
    public void backAtTheMenu() throws Exception {
        // The delay goes back to zero before the wait, so a slow reply left over from the cancel
        // test does not hold the wait up.
        Phone.server.delay = 0;
        Phone.await("MainCanvas2");
    }

    static void misc(int entry) throws Exception {
        // Menu entry 4 opens a submenu; entry picks its row before FIRE.
        Phone.menu("MainCanvas2", 4);
        Phone.select("subSelectedIndex", entry);
        Phone.key(Phone.FIRE);
    }

    static void gallery() throws Exception {
        Phone.menu("MainCanvas2", 3);
        Phone.await("MediaListScreen");
        // Waits until the screen's model reports busy as false, so thumbnail loading no longer
        // changes the screen during the test.
        Phone.await("the thumbnails", () -> !(Boolean) Phone.get(Phone.get(Phone.current(), "model"), "busy"));
    }

    /** Picks the action from the item menu of the highlighted medium. */
    static void item(int action) throws Exception {
        Phone.await("MediaListScreen");
        // FIRE on the highlighted medium opens its item menu; action is the index in that menu.
        Phone.key(Phone.FIRE);
        Phone.select("menuIndex", action);
        Phone.key(Phone.FIRE);
    }

    /** The item's form, with the text typed into its field and sent. */
    static String form(int action, String text) throws Exception {
        item(action);
        Phone.await("FormCanvas");
        Phone.type(text);
        // The right soft key sends the form; confirmation returns the title of the ConfirmCanvas
        // that follows.
        Phone.key(Phone.RIGHT_SOFT);
        return Phone.confirmation();
    }

    /** Sends the form of the Album Setting entry with its fields typed, one under the other. */
    static String albumSetting(int entry, String... fields) throws Exception {
        Phone.menu("MainCanvas2", 2);
        Phone.select("subSelectedIndex", entry);
        Phone.key(Phone.FIRE);
        Phone.await("FormCanvas");
        for (int i = 0; i < fields.length; i++) {
            // DOWN moves to the next field before each field after the first.
            if (i > 0) {
                Phone.key(Phone.DOWN);
            }
            Phone.type(fields[i]);
        }
        Phone.key(Phone.RIGHT_SOFT);
        return Phone.confirmation();
    }

    /** From the confirmation of a sent form back to the screen that opened the form. */
    static void leaveTheForm() throws Exception {
        // The confirmation's soft key leads back to the form it came from, and the form's left
        // soft key leaves the form.
        Phone.key(Phone.RIGHT_SOFT);
        Phone.await("FormCanvas");
        Phone.key(Phone.LEFT_SOFT);
    }

    static PhotobucketStandIn.Medium beach() {
        return Phone.server.media.get(BEACH);
    }

    static BufferedImage picture() throws Exception {
        // Decodes the stored bytes so the picture's real width can be read after a resize or a
        // rotate.
        return ImageIO.read(new ByteArrayInputStream(beach().data));
    }

    static List<String> titles(String list) {
        List<String> titles = new ArrayList<String>();
        for (Object item : (Vector<?>) Phone.get(Phone.current(), list)) {
            // list names a Vector field of the shown screen, and each of its items has a title.
            titles.add((String) Phone.get(item, "title"));
        }
        return titles;
    }

    @Test
    public void photoGalleryItemMenuActsOnTheMedium() throws Exception {
        gallery();
        // The first gallery page holds ten media.
        assertEquals(10, titles("mediaItems").size());
        // Action 0 opens the viewer, which shows the medium's type.
        item(0);
        Phone.await("ResultViewer");
        assertEquals("image", Phone.get(Phone.current(), "type"));
        Phone.key(Phone.LEFT_SOFT);

        assertEquals("Request Successful", form(1, "Sunny day"));
        assertEquals("Sunny day", beach().description);
        leaveTheForm();
        item(2);
        // Clearing sends no form, so the confirmation comes straight after the item menu and its
        // soft key returns to the list.
        assertEquals("Request Successful", Phone.confirmation());
        assertEquals("", beach().description);
        Phone.key(Phone.RIGHT_SOFT);

        assertEquals("Request Successful", form(3, "Shore"));
        assertEquals("Shore", beach().title);
        leaveTheForm();
        item(4);
        assertEquals("Request Successful", Phone.confirmation());
        assertEquals("", beach().title);
        Phone.key(Phone.RIGHT_SOFT);

        // After actions 6 and 5 the tags hold only the text sent through action 5.
        assertEquals("Request Successful", form(6, "sea"));
        leaveTheForm();
        assertEquals("Request Successful", form(5, "ocean"));
        assertEquals("[ocean]", beach().tags.toString());
        leaveTheForm();
        item(7);
        assertEquals("Request Successful", Phone.confirmation());
        assertEquals("[]", beach().tags.toString());
        Phone.key(Phone.RIGHT_SOFT);

        item(8);
        Phone.await("OptionsCanvas");
        // Option 1 is 320x240; the wait holds until getSelectedText reports that size, and only
        // then is the choice sent.
        Phone.select("selected", 1);
        Phone.key(Phone.FIRE);
        Phone.await("the picked size", () -> "320x240".equals(Phone.call(Phone.app("OptionsCanvas"), "getSelectedText")));
        Phone.key(Phone.RIGHT_SOFT);
        assertEquals("Request Successful", Phone.confirmation());
        assertEquals(320, picture().getWidth());
        Phone.key(Phone.RIGHT_SOFT);
        // Rotating by 90 swaps the sides, so the 320 by 240 picture becomes 240 wide.
        assertEquals("Request Successful", form(9, "90"));
        assertEquals(240, picture().getWidth());
        leaveTheForm();

        assertEquals("Request Successful", form(11, "Nice colours"));
        assertEquals("[Nice colours]", beach().comments.toString());
        leaveTheForm();
        // Action 10 removes the medium from the server, and action 2 on it afterwards fails.
        item(10);
        assertEquals("Request Successful", Phone.confirmation());
        assertFalse(Phone.server.media.containsKey(BEACH));
        Phone.key(Phone.RIGHT_SOFT);
        item(2);
        assertEquals("Request Failed", Phone.confirmation());
        Phone.key(Phone.RIGHT_SOFT);
        // The failed request's soft key returns to the list, and the list's right soft key returns
        // to the menu.
        Phone.await("MediaListScreen");
        Phone.key(Phone.RIGHT_SOFT);
    }

    @Test
    public void formsCheckTheirFieldsBeforeSending() throws Exception {
        gallery();
        item(1);
        Phone.await("FormCanvas");
        // The description field is still empty when it is sent.
        Phone.key(Phone.RIGHT_SOFT);
        assertEquals("Media Description  Entry Error", Phone.confirmation());
        Phone.key(Phone.RIGHT_SOFT);
        Phone.await("FormCanvas");
        Phone.key(Phone.LEFT_SOFT);
        item(9);
        Phone.await("FormCanvas");
        // 45 is numeric but not a multiple of 90, while "right" is not numeric, and each gets its
        // own message.
        Phone.type("45");
        Phone.key(Phone.RIGHT_SOFT);
        Phone.confirmation();
        assertEquals("Enter Degree of Rotation in Multiple of 90 Degree", Phone.get(Phone.current(), "message"));
        Phone.key(Phone.RIGHT_SOFT);
        Phone.await("FormCanvas");
        Phone.type("right");
        Phone.key(Phone.RIGHT_SOFT);
        Phone.confirmation();
        assertEquals("Please Enter Numeric Input and it will be  Multiple of 90 Degree", Phone.get(Phone.current(), "message"));
        Phone.key(Phone.RIGHT_SOFT);
        Phone.await("FormCanvas");
        Phone.key(Phone.LEFT_SOFT);
        Phone.await("MediaListScreen");
        Phone.key(Phone.RIGHT_SOFT);
        Phone.await("MainCanvas2");

        // Album Setting entry 0, sent with no field typed, fails its own check.
        assertEquals("Group Album Name  Entry Error", albumSetting(0));
        Phone.key(Phone.RIGHT_SOFT);
        Phone.await("FormCanvas");
        // No DOWN comes between these, so all three texts go to the field that has focus; the
        // server then holds the group travel with the title Travel.
        Phone.type("pets");
        Phone.type("");
        Phone.type("travel");
        Phone.key(Phone.RIGHT_SOFT);
        assertEquals("Request Successful", Phone.confirmation());
        assertEquals("Travel", Phone.server.groups.get("travel").title);
        leaveTheForm();
    }

    @Test
    public void photoGalleryPagesForwardAndBackWithinItsLimits() throws Exception {
        gallery();
        Object first = Phone.current();
        // LEFT on the first page keeps the same screen object.
        Phone.key(Phone.LEFT);
        assertEquals(first, Phone.current());
        Phone.key(Phone.RIGHT);
        // The next pages hold two media and then none; RIGHT on the empty page keeps it, and LEFT
        // goes back to the page of two.
        gallery2(2);
        Phone.key(Phone.RIGHT);
        gallery2(0);
        Object last = Phone.current();
        Phone.key(Phone.RIGHT);
        assertEquals(last, Phone.current());
        Phone.key(Phone.LEFT);
        gallery2(2);
        Phone.key(Phone.RIGHT_SOFT);
    }

    /** Waits for the next album page, of that many media. */
    static void gallery2(final int size) throws Exception {
        Phone.await("a page of " + size, () -> {
            Object shown = Phone.current();
            // A page counts once the shown screen is a MediaListScreen of that size whose model is
            // no longer busy.
            return shown.getClass().getName().equals("MediaListScreen") && ((Vector<?>) Phone.get(shown, "mediaItems")).size() == size
                    && !(Boolean) Phone.get(Phone.get(shown, "model"), "busy");
        });
    }

    @Test
    public void recentMediaListsTheNewestFirst() throws Exception {
        // Submenu entry 0 lists the recent media, with Cat first.
        misc(0);
        Phone.await("MediaResultCanvas");
        assertEquals("Recent Media", Phone.get(Phone.current(), "caption"));
        assertEquals("Cat", titles("items").get(0));
        Phone.await("the thumbnails", () -> !(Boolean) Phone.get(Phone.get(Phone.current(), "model"), "busy"));
        // This is the position of the video in the list; the viewer opens on the first item, so
        // that many RIGHT presses reach the video.
        int video = titles("items").indexOf("Surfing");
        Phone.key(Phone.FIRE);
        Phone.await("ResultViewer");
        for (int i = 0; i < video; i++) {
            Phone.key(Phone.RIGHT);
        }
        assertEquals("video", Phone.get(Phone.current(), "type"));
        Phone.key(Phone.LEFT_SOFT);
        Phone.await("MediaResultCanvas");
        Phone.key(Phone.LEFT_SOFT);
    }

    @Test
    public void userContactListsTheContacts() throws Exception {
        misc(1);
        Phone.await("ContactListCanvas");
        List<String> names = new ArrayList<String>();
        for (Object contact : (Vector<?>) Phone.get(Phone.current(), "contacts")) {
            names.add(Phone.get(contact, "firstName") + " " + Phone.get(contact, "lastName") + " " + Phone.get(contact, "email"));
        }
        assertEquals("[Bob Okafor bob@mail.example, Carol Lindqvist carol@mail.example]", names.toString());
        int rows = selectionRows((Canvas) Phone.current());
        Phone.key(Phone.DOWN);
        assertEquals("the second contact's box is drawn whole, as the first one's", rows, selectionRows((Canvas) Phone.current()));
        Phone.key(Phone.LEFT_SOFT);
    }

    /** How many rows of the screen's left edge, left of the text, the contact list's selection box colours. */
    static int selectionRows(Canvas list) {
        // Paints the canvas into an off-screen image, then reads column x = 0, one pixel per row,
        // into edge.
        Image screen = Image.createImage(list.getWidth(), list.getHeight());
        Phone.call(list, "paint", screen.getGraphics());
        int[] edge = new int[list.getHeight()];
        screen.getRGB(edge, 0, 1, 0, 0, 1, edge.length);
        int rows = 0;
        for (int pixel : edge) {
            // The mask drops the alpha byte, so only the RGB value is compared with the selection
            // box colour.
            rows += (pixel & 0xffffff) == 0x5c5c5b ? 1 : 0;
        }
        return rows;
    }

    @Test
    public void uploadOptionIsShownInTheUserInfo() throws Exception {
        misc(3);
        Phone.await("OptionsCanvas");
        // Option 3 is 800x600, and the account details below must then list it as the preferred
        // size.
        Phone.select("selected", 3);
        Phone.key(Phone.FIRE);
        Phone.await("the picked size", () -> "800x600".equals(Phone.call(Phone.app("OptionsCanvas"), "getSelectedText")));
        Phone.key(Phone.RIGHT_SOFT);
        assertEquals("Request Successful", Phone.confirmation());
        Phone.key(Phone.RIGHT_SOFT);

        misc(2);
        Phone.await("AccountDetailScreen");
        List<String> rows = new ArrayList<String>();
        for (Object row : (Vector<?>) Phone.get(Phone.current(), "items")) {
            rows.add(Phone.get(row, "first") + "=" + Phone.get(row, "second"));
        }
        int pictures = 0;
        for (PhotobucketStandIn.Medium m : Phone.server.media.values()) {
            // Counts the server's media that the logged-in user owns and that belong to no group;
            // this is the value expected for Total  Picture.
            pictures += m.owner.equals("alice") && m.group == null ? 1 : 0;
        }
        // containsAll ignores other rows and their order, and the message shows all rows on
        // failure.
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("User Name=alice", "Account Type=Genaral",
                "Memory Allowed=500 MB", "Prefer Picture Size=800x600", "Total  Picture=" + pictures)));
        Phone.key(Phone.LEFT_SOFT);
    }

    @Test
    public void groupAlbumInfoAndPrivacyChangeTheGroup() throws Exception {
        // Entry 0 sets a group's title, for pets and for club trips alike.
        assertEquals("Request Successful", albumSetting(0, "pets", "Club pets"));
        assertEquals("Club pets", Phone.server.groups.get("pets").title);
        leaveTheForm();
        assertEquals("Request Successful", albumSetting(0, "club trips", "Summer trips"));
        assertEquals("Summer trips", Phone.server.groups.get("club trips").title);
        leaveTheForm();
        // The privacy typed as Public is stored as public; after that, the text hidden is refused.
        assertEquals("Request Successful", albumSetting(1, "pets", "Public"));
        assertEquals("public", Phone.server.groups.get("pets").privacy);
        Phone.key(Phone.RIGHT_SOFT);
        Phone.await("FormCanvas");
        Phone.type("hidden");
        Phone.key(Phone.RIGHT_SOFT);
        assertEquals("Request Failed", Phone.confirmation());
        leaveTheForm();
    }

    @Test
    public void searchOfMyAlbumListsTheUsersMedia() throws Exception {
        Phone.menu("MainCanvas2", 0);
        Phone.await("javax.microedition.lcdui.Form");
        Object form = Phone.get(Phone.app("SearchForm"), "instance");
        // Uses GuestTest's pick, so focus moves through the form as it does with keys.
        GuestTest.pick(form, "searchByGroup", "User");
        GuestTest.pick(form, "searchOptions", "My Album");
        Phone.command("Search");
        Phone.await("MediaResultCanvas");
        assertEquals("My Album", Phone.get(Phone.current(), "caption"));
        assertEquals(10, titles("items").size());
        // The left soft key goes back to the search form, whose Back command returns to the menu.
        Phone.key(Phone.LEFT_SOFT);
        Phone.command("Back");
    }

    @Test
    public void cancellingFromTheSpinnerGoesBackToTheMenu() throws Exception {
        // A 3000 ms delay keeps the request open long enough for the spinner to be shown and
        // cancelled; @After sets it back to zero.
        Phone.server.delay = 3000;
        misc(2);
        Phone.await("SpinnerCanvas");
        Phone.key(Phone.RIGHT_SOFT);
        // UploadThread checks the cancel before anything else, so the reply shows Request
        // Cancelled.
        assertEquals("Request Cancelled", Phone.confirmation());
        Phone.key(Phone.RIGHT_SOFT);
    }
}
