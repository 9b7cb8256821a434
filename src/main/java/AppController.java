/*
 * Keeps app-wide state in static fields: login values read from a record store at startup, plus
 * paging counters. The static methods either build a request URL from the stored host and username
 * and pass it to the request sender, or build a screen and make it current. start must run first.
 * It sets the shared context, loads theme images that are still missing, reads the stored values
 * and shows the main menu. Credential accessors, start and loadCredentials all lock on the class.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.rms.RecordStore;

public final class AppController {

    /**
     * Created lazily by start and kept across later start calls.
     */
    private static AppController instance;
    /**
     * Instance state, reachable only through the object that start creates.
     */
    private String browsePath;
    private static  MainMenu2 menuScreen;
    private static String oauthToken = null;
    private static String oauthTokenSecret = null;
    private static String username = null;
    private static String host = null;
    private static String homeUrl = null;
    /**
     * Assigned by checkForUpdate and left package-visible so other code can reach the current
     * spinner.
     */
    static SpinnerCanvas updateScreen;
    static boolean initialized = false;
    /**
     * The paging counters start at zero, and their accessors do not take the class lock.
     */
    private static int pageIndex = 0;
    private static int pageCount=0;
    private static int totalCount=0;

    final void setBrowsePath(String path) {
        browsePath = path;
    }

    final String getBrowsePath() {
        return browsePath;
    }

    /**
     * Calling this again keeps the existing instance but reloads the stored values and builds a
     * new main menu.
     */
    public synchronized static void start(PhotoBucketMIDlet midlet, final Display display) {
        if (instance == null) {
            instance = new AppController();
        }

        AppContext.setContext(midlet, display);

        // Each image loads only while its getter returns null, so a repeated start reuses images
        // that are already loaded.
        if (Theme.getMainImage() == null) {
            Theme.loadMainImage();
        }
        if (Theme.getBanner() == null) {
            Theme.loadBanner();
        }
        if (Theme.getPreview() == null) {
            Theme.loadPreview();
        }

        // The boolean result is ignored. After a failed load the fields keep whatever they held
        // before or whatever was read before the failure.
        loadCredentials();
        menuScreen = new MainMenu2("Menu");
        menuScreen.addMenuItems();

        AppContext.getDisplay().setCurrent(MainMenu2.getMenu());

    }

    /**
     * Gets the single instance of this class
     */
    static AppController getInstance() {
        // Returns null until start has run.
        return instance;
    }

    public synchronized static String getOauthToken() {
        return oauthToken;
    }

    public synchronized static String getOauthTokenSecret() {
        return oauthTokenSecret;
    }

    public synchronized static String getUsername() {
        return username;
    }

    public synchronized static String getHost() {
        return host;
    }

    public synchronized static String getHomeUrl() {
        return homeUrl;
    }

    public synchronized static void setOauthToken(String token) {
        oauthToken = token;
    }

    public synchronized static void setOauthTokenSecret(String secret) {
        oauthTokenSecret = secret;
    }

    public synchronized static void setUsername(String user) {
        username = user;
    }

    public synchronized static void setHost(String subdomain) {
        host = subdomain;
    }

    public synchronized static void setHomeUrl(String url) {
        homeUrl = url;
    }

    /**
     * Record 1 is read as five UTF strings in a fixed order: token, secret, username, host, home
     * URL. It returns true only when all five are read.
     */
    private synchronized static boolean loadCredentials() {
        boolean credentialsLoaded = false;


        // The buffer starts at one byte and is replaced when the record is larger. For example, a
        // 120-byte record gets a new 120-byte array.
        byte[] buf = new byte[1];
        RecordStore rs = null;
        try {
            // Passing true creates the store if it is missing. A new store has no records, so the
            // else branch returns false.
            rs = RecordStore.openRecordStore("PhotobucketLogIn", true);
            if (rs.getNumRecords() >= 1) {
                if (rs.getRecordSize(1) > buf.length) {
                    buf = new byte[rs.getRecordSize(1)];
                }
                rs.getRecord(1, buf, 0);
                final ByteArrayInputStream bais = new ByteArrayInputStream(buf);
               DataInputStream in = new DataInputStream(bais);
                oauthToken = in.readUTF();
                oauthTokenSecret = in.readUTF();
                username = in.readUTF();
                host = in.readUTF();
                homeUrl = in.readUTF();
                 credentialsLoaded = true;
                
            } else {
                credentialsLoaded = false;
            }
        

        } catch (Exception e) {
            // A record too short for all five strings ends in an exception here. Fields assigned
            // before that point keep their new values.
            e.printStackTrace();
            credentialsLoaded = false;
        } finally {
            // Errors on close are swallowed so they cannot change the returned result.
            try {
                if (rs != null) {
                    rs.closeRecordStore();
                }
            } catch (Exception e) {
            }
        }
        return credentialsLoaded;
    }

    public synchronized static void openSelection(String code) {
        // openSelection and openDetails do the same thing: fetch a browser for the code and open
        // it.
        final FileBrowser browser = FileBrowser.getInstance(code);
        browser.open();
    }

    public synchronized static void openDetails(String code) {

        final FileBrowser browser = FileBrowser.getInstance(code);

        
        browser.open();
    }

    public synchronized static void showSnapper(String code) {

        UploadScreen up = UploadScreen.createInstance("Snapper", code);
        up.setText("Ready To Take Snapshot!");

        AppContext.getDisplay().setCurrent(up);
    }

    public synchronized static void fetchAlbumMedia(String code) {
        // String concatenation turns a null host or username into the text "null", so these URLs
        // assume the stored values were loaded or set.
        String url = "http://" + getHost() + "/album/" + getUsername() + "|pagination";
        RequestSender.getInstance().send(url, "get", code, "Getting Media... ");

    }

    public synchronized static void fetchRecentMedia(String code) {

        String url = "http://" + getHost() + "/user/" + getUsername() + "/search|pagination";
        RequestSender.getInstance().send(url, "get", code, "Getting Recent Media...");
    }

    public synchronized static void fetchUserInfo(String code) {

        String url = "http://" + getHost() + "/user/" + getUsername();
        RequestSender.getInstance().send(url, "get", code, "Getting User Info...");

    }

    public synchronized static void fetchUserContact(String code) {

        String url = "http://" + getHost() + "/user/" + getUsername() + "/contact";
        RequestSender.getInstance().send(url, "get", code, "Getting User Contact...");

    }

    public synchronized static void showUploadOptions(String code) {

        String url = "http://" + getHost() + "/user/" + getUsername() + "/option";

        // The URL is only handed to the options canvas through setValue, and no request is sent
        // here.
        ResolutionMenu res = new ResolutionMenu("Set Upload Option", code);
        res.addResolutionItems();
        OptionsCanvas can = res.getMenu();

        can.setValue(url);
        AppContext.getDisplay().setCurrent(can);


    }

    public synchronized static void showGroupAlbumInfo(String code) {
        FormBuilder form = new FormBuilder("Set Group Album Info ", code);
        form.addLabel("Group Album Name * : ");
        form.addLabel("Title : ");
        form.addLabel("Description : ");
        // The form built by the constructor and labels above is fetched through a static getter,
        // not from the local builder.
        FormCanvas can = FormBuilder.getForm();
        AppContext.getDisplay().setCurrent(can);
    }

    public synchronized static void showGroupAlbumPrivacy(String code) {
        FormBuilder form = new FormBuilder("Group Album Privacy ", code);
        form.addLabel("Album Name * : ");
        form.addLabel("Privacy : ");
        FormCanvas can = FormBuilder.getForm();
        AppContext.getDisplay().setCurrent(can);
    }

    public synchronized static void checkForUpdate(String code) {
        // getAppProperty returns null for a property missing from the application descriptor or
        // manifest.
        String buildDate = AppContext.getPhotoMidlet().getAppProperty("app");
        String downloadUrl = AppContext.getPhotoMidlet().getAppProperty("Updates");
        updateScreen = new SpinnerCanvas();
        updateScreen.setMessage("Getting New Version...");
        updateScreen.resetFrame(0);
        updateScreen.inputCode = code;
        AppContext.getDisplay().setCurrent(updateScreen);

        // The update check runs on its own thread, so this method returns at once and releases the
        // class lock while the spinner is shown.
        Thread t = new Thread(new UpdateRequestTask(buildDate, downloadUrl));
        t.start();

    }

    static void setPageIndex(int index) {
        pageIndex=index;
    }

    static void setPageCount(int count) {
        pageCount=count;
    }

    static int getPageIndex() {
        return pageIndex;
    }

    static int getPageCount() {
        return pageCount;
    }

    static void setTotalCount(int total) {
        totalCount=total;
    }

    static int getTotalCount() {
        return totalCount;
    }


}
