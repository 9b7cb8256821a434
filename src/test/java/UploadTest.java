/*
 * Drives alice's uploads end to end through the emulated phone and checks what PhotobucketStandIn
 * stored. start fills the photos folder with two PNGs (one in a trip subfolder), a text file and a
 * JPEG with an upper-case extension, then logs in once for every test. Each upload starts from the
 * user's screen through the Upload submenu. file() acts on a row of the browser's List, media()
 * reads the server's records by owner or group, and gallerySecondPage() reads titles back from the
 * app's gallery.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Alert;

import org.junit.BeforeClass;
import org.junit.Test;

import stubs.PhotobucketStandIn;

/** Uploads from the phone's photos folder and from its camera, as alice. */
public class UploadTest {
    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
        // notes.txt is the file that the upload refuses as a wrong type, and sea.JPG is viewed
        // despite its upper-case extension.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(Phone.photos, "dunes.png"));
        new File(Phone.photos, "trip").mkdir();
        ImageIO.write(new BufferedImage(30, 40, BufferedImage.TYPE_INT_RGB), "png", new File(Phone.photos, "trip/rome.png"));
        Files.write(new File(Phone.photos, "notes.txt").toPath(), "notes".getBytes());
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", new File(Phone.photos, "sea.JPG"));
        Phone.logIn("alice", "secret");
    }

    /** Opens the entry of the Upload submenu: File System, Use Camera or To Group Album. */
    static void upload(int entry) throws Exception {
        // Entry 1 of the user's menu opens the Upload submenu, whose highlight is tracked in
        // subSelectedIndex.
        Phone.menu("MainCanvas2", 1);
        Phone.select("subSelectedIndex", entry);
        Phone.key(Phone.FIRE);
    }

    /** Highlights the file in the file browser's list and gives the command. */
    static void file(String name, String command) throws Exception {
        Phone.await("the folder's list", () -> Phone.current() instanceof javax.microedition.lcdui.List);
        javax.microedition.lcdui.List list = (javax.microedition.lcdui.List) Phone.current();
        // Every row equal to the name is selected. If none matches, the previous selection stays
        // and the command acts on that row.
        for (int i = 0; i < list.size(); i++) {
            if (list.getString(i).equals(name)) {
                list.setSelectedIndex(i, true);
            }
        }
        // With no command, FIRE is pressed instead, which opens the highlighted folder, as for
        // trip/ and ..; a named command goes through commandAction.
        Phone.command(command == null ? "View" : command, command == null);
    }

    /**
     * With a null group, only alice's own album counts (media with no group); otherwise the named
     * group album counts. Each entry holds the title, file name and byte count, so a test can
     * check that the uploaded bytes arrived whole.
     */
    static List<String> media(String group) {
        List<String> titles = new ArrayList<String>();
        for (PhotobucketStandIn.Medium m : Phone.server.media.values()) {
            if (group == null ? m.owner.equals("alice") && m.group == null : group.equals(m.group)) {
                titles.add(m.title + " " + m.name + " " + m.data.length);
            }
        }
        return titles;
    }

    /** The titles on the Photo Gallery's second page, where the media uploaded after the seed's twelve are. */
    static List<String> gallerySecondPage() throws Exception {
        // Entry 3 of the user's menu is the Photo Gallery.
        Phone.menu("MainCanvas2", 3);
        Phone.await("MediaListScreen");
        // The model's busy flag must clear, so that RIGHT is not pressed while the first page's
        // thumbnails still load.
        Phone.await("the thumbnails", () -> !(Boolean) Phone.get(Phone.get(Phone.current(), "model"), "busy"));
        Object first = Phone.current();
        Phone.key(Phone.RIGHT);
        // Page 2 is a new MediaListScreen object, so comparing it by identity with the first tells
        // the two pages apart even though they share a class name.
        Phone.await("page 2", () -> Phone.current() != first && "MediaListScreen".equals(Phone.screen()));
        List<String> titles = new ArrayList<String>();
        for (Object item : (Vector<?>) Phone.get(Phone.current(), "mediaItems")) {
            titles.add((String) Phone.get(item, "title"));
        }
        // RIGHT_SOFT leaves the gallery once its titles have been read.
        Phone.key(Phone.RIGHT_SOFT);
        return titles;
    }

    @Test
    public void aPictureOfThePhotosFolderIsViewedThenUploaded() throws Exception {
        upload(0);
        // FIRE on trip/ enters the folder and .. goes back up; the list title ends with the
        // current path each time.
        file("trip/", null);
        Phone.await("the trip folder", () -> ((javax.microedition.lcdui.List) Phone.current()).getTitle().endsWith("/photos/trip/"));
        file("..", null);
        Phone.await("the photos folder", () -> ((javax.microedition.lcdui.List) Phone.current()).getTitle().endsWith("/photos/"));
        file("dunes.png", "View");
        Phone.await("MessagePreviewCanvas");
        // View on a picture opens the preview canvas, and LEFT_SOFT returns to the file list.
        assertEquals("Preview Image", Phone.get(Phone.current(), "heading"));
        Phone.key(Phone.LEFT_SOFT);
        file("sea.JPG", "View");
        Phone.await("MessagePreviewCanvas");
        Phone.key(Phone.LEFT_SOFT);

        // A .txt file is refused with an alert, which DISMISS_COMMAND closes directly.
        file("notes.txt", "Upload");
        Phone.await("an alert", () -> Phone.current() instanceof Alert);
        assertEquals("Please Select Proper File Type", ((Alert) Phone.current()).getString());
        Phone.display().commandAction(Alert.DISMISS_COMMAND, Phone.current());

        // The upload form's first field is the title, and DOWN moves to the description.
        file("dunes.png", "Upload");
        Phone.await("FormCanvas");
        Phone.type("Dunes");
        Phone.key(Phone.DOWN);
        Phone.type("Sand at dusk");
        Phone.key(Phone.RIGHT_SOFT);
        assertEquals("Request Successful", Phone.confirmation());
        // The server must hold the title, the same file name and the exact byte count of the file
        // on disk. The media map is keyed by the URL built from alice's album and the file name.
        int size = (int) new File(Phone.photos, "dunes.png").length();
        assertTrue(media(null).toString(), media(null).contains("Dunes dunes.png " + size));
        assertEquals("Sand at dusk", Phone.server.media.get("http://i.photobucket.example/albums/alice/dunes.png").description);
        // RIGHT_SOFT on the confirmation returns to the form, LEFT_SOFT leaves the form for the
        // file list, and Home returns to the user's screen.
        Phone.key(Phone.RIGHT_SOFT);
        Phone.await("FormCanvas");
        Phone.key(Phone.LEFT_SOFT);
        file("trip/", "Home");
        assertTrue(gallerySecondPage().contains("Dunes"));
    }

    @Test
    public void aGroupUploadLandsInTheGroupAlbum() throws Exception {
        // Entry 2 is To Group Album. Submitting the form empty first brings a confirmation whose
        // expected title has two spaces before "Entry".
        upload(2);
        file("dunes.png", "Upload");
        Phone.await("FormCanvas");
        Phone.key(Phone.RIGHT_SOFT);
        assertEquals("Group Album Name  Entry Error", Phone.confirmation());
        Phone.key(Phone.RIGHT_SOFT);
        Phone.await("FormCanvas");
        // The typed text fills the group album name. No title is typed, so the expected media
        // entry begins with a space.
        Phone.type("pets");
        Phone.key(Phone.RIGHT_SOFT);
        assertEquals("Request Successful", Phone.confirmation());
        assertTrue(media("pets").toString(), media("pets").contains(" dunes.png " + new File(Phone.photos, "dunes.png").length()));
        Phone.key(Phone.RIGHT_SOFT);
        Phone.await("FormCanvas");
        Phone.key(Phone.LEFT_SOFT);
        file("dunes.png", "Home");
        Phone.await("MainCanvas2");
    }

    @Test
    public void theCamerasSnapshotIsUploaded() throws Exception {
        // Entry 1 is Use Camera. The first snapshot is taken and then replaced: on the second
        // visit LEFT_SOFT leaves the preview without a snapshot, and the screen reads Ready To
        // Take Snapshot!. The third visit takes the snapshot that is uploaded.
        upload(1);
        Phone.await("UploadScreen");
        Phone.key(Phone.RIGHT_SOFT);
        Phone.await("VideoPreviewCanvas");
        Phone.key(Phone.FIRE);
        Phone.await("UploadScreen");
        Phone.key(Phone.RIGHT_SOFT);
        Phone.await("VideoPreviewCanvas");
        Phone.key(Phone.LEFT_SOFT);
        Phone.await("UploadScreen");
        assertEquals("Ready To Take Snapshot!", Phone.get(Phone.current(), "text"));
        Phone.key(Phone.RIGHT_SOFT);
        Phone.await("VideoPreviewCanvas");
        Phone.key(Phone.FIRE);
        Phone.await("UploadScreen");
        assertTrue((Boolean) Phone.get(Phone.current(), "hasPreview"));
        // FIRE on UploadScreen with a preview opens the upload form.
        Phone.key(Phone.FIRE);
        Phone.await("FormCanvas");
        Phone.type("Snap");
        Phone.key(Phone.RIGHT_SOFT);
        assertEquals("Request Successful", Phone.confirmation());
        PhotobucketStandIn.Medium snap = null;
        // The last medium titled Snap wins, in the server's insertion order.
        for (PhotobucketStandIn.Medium m : Phone.server.media.values()) {
            snap = m.title.equals("Snap") ? m : snap;
        }
        // The stored bytes must decode with ImageIO into a picture 160 pixels wide.
        assertEquals(160, ImageIO.read(new java.io.ByteArrayInputStream(snap.data)).getWidth());
        Phone.key(Phone.RIGHT_SOFT);
        Phone.await("FormCanvas");
        // LEFT_SOFT first leaves the form for UploadScreen, then leaves that screen, so that the
        // gallery can be opened from the user's screen.
        Phone.key(Phone.LEFT_SOFT);
        Phone.await("UploadScreen");
        Phone.key(Phone.LEFT_SOFT);
        assertTrue(gallerySecondPage().contains("Snap"));
    }
}
