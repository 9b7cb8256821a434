import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public final class AppController {

    private static AppController instance;
    private String name;
    private static  MainMenu2 menuScreen;
    private static String consumerKey = null;
    private static String consumerSecret = null;
    private static String username = null;
    private static String host = null;
    private static String accessToken = null;
    static SpinnerCanvas updateScreen;
    static boolean initialized = false;
    private static int pageIndex = 0;
    private static int pageCount=0;
    private static int totalCount=0;

    final void setName(String s) {
        name = s;
    }

    final String getName() {
        return name;
    }

    public synchronized static void start2(PhotoBucketMIDlet dlet, final Display display) {
        if (instance == null) {
            instance = new AppController();
        }

        AppContext.setContext(dlet, display);

        if (Theme.getMainImage() == null) {
            Theme.loadMainImage();
        }
        if (Theme.getBanner() == null) {
            Theme.loadBanner();
        }
        if (Theme.getPreview() == null) {
            Theme.loadPreview();
        }

        loadCredentials();
        menuScreen = new MainMenu2("Menu");
        menuScreen.addMenuItems();

        AppContext.getDisplay().setCurrent(MainMenu2.getMenu());

    }

    /**
     * Gets the single instance of this class
     */
    static AppController getInstance() {
        return instance;
    }

    public synchronized static String getConsumerKey() {
        return consumerKey;
    }

    public synchronized static String getConsumerSecret() {
        return consumerSecret;
    }

    public synchronized static String getUsername() {
        return username;
    }

    public synchronized static String getHost() {
        return host;
    }

    public synchronized static String getAccessToken() {
        return accessToken;
    }

    public synchronized static void setConsumerKey(String key) {
        consumerKey = key;
    }

    public synchronized static void setConsumerSecret(String key) {
        consumerSecret = key;
    }

    public synchronized static void setUsername(String user) {
        username = user;
    }

    public synchronized static void setHost(String localhost) {
        host = localhost;
    }

    public synchronized static void setAccessToken(String token) {
        accessToken = token;
    }

    private synchronized static boolean loadCredentials() {
        boolean credentialsLoaded = false;


        byte[] buf = new byte[1];
        RecordStore rs = null;
        try {
            rs = RecordStore.openRecordStore("PhotobucketLogIn", true);
            if (rs.getNumRecords() >= 1) {
                if (rs.getRecordSize(1) > buf.length) {
                    buf = new byte[rs.getRecordSize(1)];
                }
                rs.getRecord(1, buf, 0);
                final ByteArrayInputStream bais = new ByteArrayInputStream(buf);
               DataInputStream in = new DataInputStream(bais);
                consumerKey = in.readUTF();
                consumerSecret = in.readUTF();
                username = in.readUTF();
                host = in.readUTF();
                accessToken = in.readUTF();
                 credentialsLoaded = true;
                
            } else {
                credentialsLoaded = false;
            }
        

        } catch (Exception e) {
            e.printStackTrace();
            credentialsLoaded = false;
        } finally {
            try {
                if (rs != null) {
                    rs.closeRecordStore();
                }
            } catch (Exception e) {
            }
        }
        return credentialsLoaded;
    }

    public synchronized static void openSelection(String title) {
        final FileBrowser browser = FileBrowser.getInstance(title);
        browser.open();
    }

    public synchronized static void openDetails(String title) {

        final FileBrowser browser = FileBrowser.getInstance(title);

        
        browser.open();
    }

    public synchronized static void showSnapper(String title) {

        UploadScreen up = UploadScreen.createInstance("Snapper", title);
        up.setText("Ready To Take Snapshot!");

        AppContext.getDisplay().setCurrent(up);
    }

    public synchronized static void fetchAlbumMedia(String title) {
        String url = "http://" + getHost() + "/album/" + getUsername() + "|pagination";
        RequestSender.getInstance().send(url, "get", title, "Getting Media... ");

    }

    public synchronized static void fetchRecentMedia(String title) {

        String url = "http://" + getHost() + "/user/" + getUsername() + "/search|pagination";
        String token = getAccessToken();
        RequestSender.getInstance().send(url, "get", title, "Getting Recent Media...");
    }

    public synchronized static void fetchUserInfo(String title) {

        String url = "http://" + getHost() + "/user/" + getUsername();
        String token = getAccessToken();
        RequestSender.getInstance().send(url, "get", title, "Getting User Info...");

    }

    public synchronized static void fetchUserContact(String title) {

        String url = "http://" + getHost() + "/user/" + getUsername() + "/contact";
        String token = getAccessToken();
        RequestSender.getInstance().send(url, "get", title, "Getting User Contact...");

    }

    public synchronized static void showUploadOptions(String title) {

        String url = "http://" + getHost() + "/user/" + getUsername() + "/option";

        ResolutionMenu res = new ResolutionMenu("Set Upload Option", title);
        res.addResolutionItems();
        OptionsCanvas can = res.getMenu();

        can.setValue(url);
        AppContext.getDisplay().setCurrent(can);


    }

    public synchronized static void showGroupAlbumInfo(String title) {
        FormBuilder form = new FormBuilder("Set Group Album Info ", title);
        form.addLabel("Group Album Name * : ");
        form.addLabel("Title : ");
        form.addLabel("Description : ");
        FormCanvas can = FormBuilder.getForm();
        AppContext.getDisplay().setCurrent(can);
    }

    public synchronized static void showGroupAlbumPrivacy(String title) {
        FormBuilder form = new FormBuilder("Group Album Privacy ", title);
        form.addLabel("Album Name * : ");
        form.addLabel("Privacy : ");
        FormCanvas can = FormBuilder.getForm();
        AppContext.getDisplay().setCurrent(can);
    }

    public synchronized static void checkForUpdate(String title) {
        String buildDate = ((MIDlet) AppContext.getPhotoMidlet()).getAppProperty("app");
        String downloadUrl = ((MIDlet) AppContext.getPhotoMidlet()).getAppProperty("Updates");
        updateScreen = new SpinnerCanvas();
        updateScreen.setMessage("Getting New Version...");
        updateScreen.resetFrame(0);
        updateScreen.inputCode = title;
        AppContext.getDisplay().setCurrent(updateScreen);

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
