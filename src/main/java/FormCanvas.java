/*
 * A full-screen form lists labelled input fields and lets the user move a highlight with up and
 * down. A digit or fire key opens a system TextBox to enter text for the highlighted field. The
 * right soft key checks the entries, copies them into the static values array and acts on the
 * action code given at creation: it starts a search, sends a request, or starts a login. The left
 * soft key goes back to a screen that depends on the action code. saveLogin takes credential pairs
 * returned after login and stores them in AppController and in a record store.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.rms.RecordStore;

public final class FormCanvas extends Canvas implements CommandListener {

    protected static MainMenu menuScreen;
    boolean needsRefresh = false;
    private Font font = null;
    /**
     * Ordered LabeledItem rows; a row's position here is both the selection index and the index
     * stored in each IndexedName of fieldValues.
     */
    private Vector entries;
    /**
     * Index into entries of the highlighted row; keyPressed only moves it within 0 to
     * entries.size()-1.
     */
    private int selectedIndex = 0;
    private int width;
    private int height;
    private String title;
    /**
     * Decides the back target, which validation rules apply and what a submit sends; compared only
     * as strings.
     */
    private String actionCode;
    /**
     * Used in every media URL and, for code 4444, prefixed to the first field to form the login
     * key.
     */
    private String mediaId;
    /**
     * Shared by all instances; rebuilt on each submit with one slot per entry and read by later
     * code through getValues.
     */
    private static String[] values;
    /**
     * Set by create and used by commandAction as the screen to return to, so text entry always
     * comes back to the most recently created form.
     */
    protected static FormCanvas instance;
    private Command okCommand;
    private Command cancelCommand;
    private TextBox textBox;
    private String inputText;
    /**
     * IndexedName pairs of typed text and entry index; commandAction keeps at most one pair per
     * index and adds one only when the user confirms text.
     */
    private Vector fieldValues;
    /**
     * Maps a label to its typed value; rows with the same label share one slot, and since keys are
     * only ever put, a label keeps its last submitted value across submits.
     */
    private Hashtable fieldMap;
    OutputStream outputStream;
    DataInputStream inputStream;
    private static String fileName;
    private static String fileType;
    private TextLayout panel;

    static {
        char[] numeric = {'.', '?', '!'};
        char[] abc = {'a', 'b', 'c'};
        char[] def = {'d', 'e', 'f'};
        char[] ghi = {'g', 'h', 'i'};
        char[] jkl = {'j', 'k', 'l'};
        char[] mno = {'m', 'n', 'o'};
        char[] pqrs = {'p', 'q', 'r', 's'};
        char[] tuv = {'t', 'u', 'v'};
        char[] wxyz = {'w', 'x', 'y', 'z'};
        char[] space = {' '};
    }

    /**
     * Private so that forms come only from create; SplashCanvas must already hold the screen size,
     * because width and height are copied once here.
     */
    private FormCanvas(String pagetitle, String actionCode) {

        this.setFullScreenMode(true);

        this.width = SplashCanvas.screenWidth;
        this.height = SplashCanvas.screenHeight;

        this.title = pagetitle;
        this.actionCode = actionCode;
        this.font = Font.getDefaultFont();
        entries = new Vector();
        fieldValues = new Vector();
        this.okCommand = new Command("OK", Command.OK, 1);
        this.cancelCommand = new Command("Cancel", Command.CANCEL, 1);
        fieldMap = new Hashtable();
        panel = new TextLayout(Theme.labelFont, SplashCanvas.screenWidth - 20);

    }

    public final void keyPressed(int keyCode) {

        // Up and down are tested before the digit check. A digit the device maps to UP or DOWN
        // therefore moves the highlight when a move is possible. Otherwise it falls through to the
        // later branches.
        int action = this.getGameAction(keyCode);
        if (Canvas.UP == action && selectedIndex > 0) {
            selectedIndex--;
            this.repaint();
            return;
        } else if (action == Canvas.DOWN && selectedIndex < entries.size() - 1) {

            selectedIndex++;
            this.repaint();
            return;

        } else if (AppContext.isLeftSoftKey(keyCode) && (actionCode.equals("600") || actionCode.equals("601") || actionCode.equals("602")
                || actionCode.equals("603") || actionCode.equals("604") || actionCode.equals("605") || actionCode.equals("606")
                || actionCode.equals("607") || actionCode.equals("608") || actionCode.equals("609") || actionCode.equals("610")
                || actionCode.equals("611"))) {
            // For codes 600 to 611 the left soft key always returns to MediaListScreen.instance.
            AppContext.getDisplay().setCurrent(MediaListScreen.instance);


        } else if (AppContext.isLeftSoftKey(keyCode)) {

            // An existing FileBrowser is dropped and rebuilt for this action code. In that case
            // back always goes to the browser, and the code-specific targets below are checked
            // only when no browser exists.
            if (FileBrowser.instance != null) {
                FileBrowser.instance = null;
                FileBrowser.getInstance(actionCode).open();
            } else if (AppContext.isLeftSoftKey(keyCode) && actionCode.equals(String.valueOf(515))) {
                // Clears the shared form before going back; if UploadScreen.self is null the
                // display is left unchanged.
                FormCanvas.instance = null;

                if (UploadScreen.self != null) {
                    AppContext.getDisplay().setCurrent(UploadScreen.self);
                }
            } else if (AppContext.isLeftSoftKey(keyCode) && (actionCode.equals("508") || actionCode.equals("507")))//for group
            {

                // Marks the move as a back step and closes both menus of MainCanvas2.instance,
                // which must not be null here, before the main menu is shown.
                NavigationState.getInstance().backPressed = true;
                MainCanvas2.instance.menuOpen = false;
                MainCanvas2.instance.subMenuOpen = false;
                AppContext.getDisplay().setCurrent(MainMenu.getMenu());
            } else if (AppContext.isLeftSoftKey(keyCode) && actionCode.equals("4444") && MainCanvas.instance != null) {
                NavigationState.getInstance().backPressed = true;
                MainCanvas.instance.menuVisible = false;
                AppContext.getDisplay().setCurrent(MainCanvas.instance);
            }


        } else if (AppContext.isRightSoftKey(keyCode)) {


            // Set to false by the first failed field check; only then does the dispatch below run.
            boolean isLoginValid = true;
            int i = 0;


            // First pass: each typed value is put into fieldMap under the label of the row it
            // belongs to.
            for (i = 0; i < fieldValues.size(); i++) {
                IndexedName val = (IndexedName) fieldValues.elementAt(i);

                String value = ((IndexedName) fieldValues.elementAt(i)).name;
                String title = ((LabeledItem) entries.elementAt(val.index)).label;
                fieldMap.put(title, value);

            }
            String title = null;
            // The array is reallocated before the checks, so after an early break the slots past
            // the failing row stay null.
            values = new String[entries.size()];


            for (i = 0; i < entries.size(); i++) {
                title = ((LabeledItem) entries.elementAt(i)).label;
                // Rows never edited give null here. Codes 502 and 515 skip the empty check
                // entirely. Any code other than 502, 515, 503 and 507 requires every row. The
                // first failing row stops the loop and shows a ConfirmCanvas that refers back to
                // this form.
                String value = (String) fieldMap.get(title);

                // only the group album name is required for group uploads and group metadata
                if ((value == null || value.equals("")) && !actionCode.equals("502") && !actionCode.equals("515")
                        && (!actionCode.equals("503") || title.equals("Group Album Name * : "))
                        && (!actionCode.equals("507") || title.equals("Group Album Name * : "))) {

                    // Cuts the label at its first '*' or ':', e.g. "Group Album Name * : " becomes
                    // "Group Album Name ".
                    title = trimLabel(title);
                    String message = title + " " + "Entry Error";
                    ConfirmCanvas errorDialog = new ConfirmCanvas(this);
                    errorDialog.title = message;
                    errorDialog.message = title + " Field Can never be Empty Please Enter Proper Input";
                    AppContext.getDisplay().setCurrent(errorDialog);
                    isLoginValid = false;
                    break;
                }


                // For code 4444 a field longer than 40 characters is rejected and stops the loop.
                if (this.actionCode.equals("4444") && value != null && value.length() > 40) {
                    title = trimLabel(title);
                    String message = title + " " + "Entry Error";
                    ConfirmCanvas errorDialog = new ConfirmCanvas(this);
                    errorDialog.title = message;
                    errorDialog.message = title + " can Never be More than 15 Digit Number";
                    AppContext.getDisplay().setCurrent(errorDialog);
                    isLoginValid = false;

                    break;
                } else {
                    // For these four codes a missing value becomes the text "NOT VALID" so the
                    // slot is not null. Other codes get here only with a non-empty value, because
                    // the check above rejects empty ones.
                    if (this.actionCode.equals("502") || this.actionCode.equals("515") || this.actionCode.equals("503") || this.actionCode.equals("507")) {
                        if (value == null) {
                            values[i] = "NOT VALID";

                        } else {
                            values[i] = value;
                        }

                    } else {
                        values[i] = value;
                    }
                }

            }

            if (isLoginValid) {
                // Code 608 needs values[0] to be an integer divisible by 90. For example "180" and
                // "-90" pass, while "45" fails because 45 % 90 is 45, and "abc" fails to parse.
                if (this.actionCode.equals("608")) {
                    String rotateVal = values[0];
                    int rotDegrees = 0;
                    try {
                        rotDegrees = Integer.parseInt(rotateVal);
                    } catch (Exception ex) {
                        // title still holds the last row's untrimmed label from the loop above.
                        String message = title + "Entry\tError ";
                        ConfirmCanvas errorCanvas = new ConfirmCanvas(this);
                        errorCanvas.title = message;
                        errorCanvas.message = "Please Enter Numeric Input and it will be  Multiple of 90 Degree";
                        AppContext.getDisplay().setCurrent(errorCanvas);
                        return;

                    }
                    if (rotDegrees % 90 != 0) {
                        // Only the part before ':' of that label is kept for the dialog title.
                        int idx = title.indexOf(":");
                        if (idx != -1) {
                            title = title.substring(0, idx);
                        }
                        String message = title + " Entry\tError";
                        ConfirmCanvas errorCanvas = new ConfirmCanvas(this);
                        errorCanvas.title = message;
                        errorCanvas.message = "Enter Degree of Rotation in Multiple of 90 Degree";
                        AppContext.getDisplay().setCurrent(errorCanvas);
                        return;

                    }

                }



                String searchType = null;
                // Codes 11 to 15 each pick a search type, and a PaginatedSearch is built with the
                // collected values, this form and the code; the method then returns.
                if ((this.actionCode.equals("11")) || (this.actionCode.equals("12"))
                        || (this.actionCode.equals("13")) || (this.actionCode.equals("14"))
                        || (this.actionCode.equals("15"))) {

                    if (this.actionCode.equals("11")) {
                        searchType = "Search_Image";
                    } else if (this.actionCode.equals("12")) {
                        searchType = "Search_Video";
                    } else if (this.actionCode.equals("13")) {
                        searchType = "Get_Specified_Album";
                    } else if (this.actionCode.equals("14")) {
                        searchType = "Get_Media_Group_Album";
                    } else if (this.actionCode.equals("15")) {
                        searchType = "Get_Group_Album_Contributors";
                    }


                    new PaginatedSearch(searchType, values, this, actionCode);
                    return;

                } else if (this.actionCode.equals("504")) {
                    searchType = "Search_Image";
                    new PaginatedSearch(searchType, values, this, actionCode);
                    return;

                } else if (this.actionCode.equals("505")) {
                    searchType = "Search_Video";
                    new PaginatedSearch(searchType, values, this, actionCode);
                    return;

                } else if (actionCode.equals("502")) {

                    StringBuffer url = new StringBuffer("http://");
                    url.append(AppController.getHost()).append("/album/").append(AppController.getUsername());
                    url.append("/upload");
                    RequestSender.getInstance().send(url.toString(), "post", actionCode, "Uploading...");
                    return;

                } else if (actionCode.equals("503")) {

                    StringBuffer url = new StringBuffer("http://");
                    // The group name in values[0] is URL-encoded, and any '+' in the result is
                    // replaced by "%20". If the encoder writes a space as '+', "My Group" becomes
                    // "My%20Group" in the path.
                    url.append(AppController.getHost()).append("/group/").append(Theme.replaceAll(UrlEncoder.encode(values[0]), "+", "%20"));
                    url.append("/upload");
                    RequestSender.getInstance().send(url.toString(), "post", actionCode, "Uploading...");
                    return;

                } else if (actionCode.equals("507")) {
                    StringBuffer url = new StringBuffer("http://");
                    url.append(AppController.getHost()).append("/group/").append(Theme.replaceAll(UrlEncoder.encode(values[0]), "+", "%20"));
                    url.append("/info");
                    RequestSender.getInstance().send(url.toString(), "post", actionCode, "Getting Info...");
                    return;

                } else if (actionCode.equals("508")) {
                    StringBuffer url = new StringBuffer("http://");
                    url.append(AppController.getHost()).append("/group/").append(Theme.replaceAll(UrlEncoder.encode(values[0]), "+", "%20"));
                    url.append("/privacy");
                    RequestSender.getInstance().send(url.toString(), "post", actionCode, "Getting Privacy...");
                    return;

                } else if (actionCode.equals("515")) {

                    StringBuffer url = new StringBuffer("http://");
                    url.append(AppController.getHost()).append("/album/").append(AppController.getUsername());
                    url.append("/upload");
                    RequestSender.getInstance().send(url.toString(), "post", actionCode, "Uploading...");
                    return;

                } else if (actionCode.equals("600")) {
                    // The media codes build URLs from mediaId, so setMediaId must have been called
                    // before submit. Codes 604 and 608 use "put" and the others "post".
                    StringBuffer url = new StringBuffer("http://").append(AppController.getHost()).append("/media/");
                    url.append(UrlEncoder.encode(this.mediaId)).append("/description");
                    RequestSender.getInstance().send(url.toString(), "post", actionCode, "Setting Description..");
                    return;

                } else if (actionCode.equals("602")) {
                    StringBuffer url = new StringBuffer("http://").append(AppController.getHost()).append("/media/");
                    url.append(UrlEncoder.encode(this.mediaId)).append("/title");
                    RequestSender.getInstance().send(url.toString(), "post", actionCode, "Setting Title...");
                    return;

                } else if (actionCode.equals("604")) {

                    StringBuffer url = new StringBuffer("http://").append(AppController.getHost()).append("/media/");
                    url.append(UrlEncoder.encode(this.mediaId)).append("/tag/XXX");
                    RequestSender.getInstance().send(url.toString(), "put", actionCode, "Updating Tag...");
                    return;
                } else if (actionCode.equals("605")) {
                    StringBuffer url = new StringBuffer("http://").append(AppController.getHost()).append("/media/");
                    url.append(UrlEncoder.encode(this.mediaId)).append("/tag");
                    RequestSender.getInstance().send(url.toString(), "post", actionCode, "Add Media Tag..");
                    return;
                } else if (actionCode.equals("608")) {
                    StringBuffer url = new StringBuffer("http://").append(AppController.getHost()).append("/media/");
                    url.append(UrlEncoder.encode(this.mediaId)).append("/rotate");
                    RequestSender.getInstance().send(url.toString(), "put", actionCode, "Rotating Image...");
                    return;
                } else if (actionCode.equals("610")) {

                    StringBuffer url = new StringBuffer("http://").append(AppController.getHost()).append("/media/");
                    url.append(UrlEncoder.encode(this.mediaId)).append("/comment");
                    RequestSender.getInstance().send(url.toString(), "post", actionCode, "Setting Comment...");
                    return;
                } else if (actionCode.equals("4444")) {
                    // The login needs at least two rows, since values[1] is read. The key joins
                    // mediaId with the first field, and LoginTask runs on its own thread, so
                    // keyPressed returns at once. Codes with no branch here only fill values.
                    String key = this.mediaId + values[0];
                    String secret = values[1];

                    new Thread(new LoginTask(this, key, secret)).start();
                }
            }

        } else if ((keyCode >= 48 && keyCode <= 57)) {

            // Key codes 48 to 57 are the digit keys '0' to '9'. The text box opens empty, and on
            // OK its text replaces the highlighted field's value.
            showTextBox();
        } else if (action == Canvas.FIRE) {
            showTextBox();
        }
    }

    private void showTextBox() {
        // this is used to display text box to take inputs from user..
        textBox = new TextBox(null, null, 100, 0);
        textBox.addCommand(okCommand);
        textBox.addCommand(cancelCommand);
        textBox.setCommandListener(this);
        AppContext.getDisplay().setCurrent(textBox);
    }


    public final void paint(Graphics g) {
        this.setFullScreenMode(true);
        g.setFont(Theme.smallFont);
        g.setColor(0x000000);
        g.fillRect(0, 0, SplashCanvas.screenWidth, SplashCanvas.screenHeight);

        // Header band in the theme gradient, then a second gradient over the rest of the screen
        // below it.
        TextLayout.drawGradientFill(g, this.getWidth(), Theme.headerHeight, Theme.primaryColor, Theme.secondaryColor);
        TextLayout.drawGradientFillOffset(g, 0, Theme.headerHeight + 1, SplashCanvas.screenWidth, SplashCanvas.screenHeight - Theme.headerHeight + 1, 0, Theme.secondaryColor);

        int iconWidth = Theme.getMainImage().getWidth() / 2;

        g.drawImage(Theme.getMainImage(), SplashCanvas.screenWidth / 2 - iconWidth, 5, Graphics.TOP | Graphics.LEFT);

        int bannerWidth = Theme.getBanner().getWidth() / 2;
        g.drawImage(Theme.getBanner(), SplashCanvas.screenWidth / 2 - bannerWidth, Theme.headerHeight + 1, Graphics.TOP | Graphics.LEFT);
        g.setColor(0xFFBB02);
        int y = Theme.headerHeight + 2;
        // The form title is centred horizontally using the small font's width.
        g.drawString(title, SplashCanvas.screenWidth / 2 - (Theme.smallFont.stringWidth(title)) / 2, y, Graphics.TOP | Graphics.LEFT);

        y += 10 + Resources.getImage(127).getHeight();



        g.setFont(Theme.labelFont);
        // Each row takes a 5-pixel gap, a small-font line, 3 pixels and a 22-pixel input box,
        // although the label itself is drawn in labelFont.
        int lineHeight = 5 + Theme.smallFont.getHeight() + 3 + 22;


        // Number of whole rows that fit below y. For example, height 320, y 80 and lineHeight 50
        // give 4 rows. With selectedIndex 5, o starts at 2, so the highlighted row is the last one
        // that fits. Rows after it are still drawn below the visible area.
        int screenOffset = (height - y) / (lineHeight);

        int items = entries.size();
        int o = 0;


        if (selectedIndex <= screenOffset - 1) {
            o = 0;
        } else {
            o = selectedIndex - screenOffset + 1;
        }



        while (o < items) {

            LabeledItem li = (LabeledItem) entries.elementAt(o);
            g.setColor(0x828282);

            g.drawString(li.label, 15, y, Graphics.TOP | Graphics.LEFT);

            g.setColor(0x424242);

            g.fillRect(15, y + Theme.labelFont.getHeight() + 3, width - 30, 22);


            // The highlighted row's box gets a border one pixel wider on each side.
            if (o == selectedIndex) {
                g.setColor(0x575757);
                g.drawRect(14, y + Theme.labelFont.getHeight() + 3 - 2, width - 30 + 1, 24);
                g.setColor(45, 34, 35);
            }


            boolean isFound = false;
            String value = null;
            boolean isPwd = false;
            // Finds this row's text in fieldValues; a row with no pair shows an empty box.
            for (int i = 0; i < fieldValues.size(); i++) {
                int mIndex = ((IndexedName) fieldValues.elementAt(i)).index;
                if (mIndex == o) {

                    // Masking applies only when the label is exactly "Password * :".
                    if ((li.label).equals("Password * :")) {

                        isPwd = true;

                    }
                    isFound = true;
                    value = ((IndexedName) fieldValues.elementAt(i)).name;
                    break;
                }

            }



            if (isFound) {
                g.setColor(0xffffff);
                if (Theme.labelFont.stringWidth(value) > SplashCanvas.screenWidth - 30) {
                    String vals[] = IndexedName.splitLines(value);
                    if (isPwd) {
                        String f = "";
                        for (int i = 0; i < value.length(); i++) {
                            f = f + "*";
                        }

                    }

                    // A value wider than the screen minus 30 pixels is shown as the first piece
                    // from IndexedName.splitLines followed by "...".
                    value = vals[0] + "...";
                } else if (isPwd) {
                    // A short password is shown as one '*' per character, e.g. "abc" is drawn as
                    // "***".
                    String f = "";
                    for (int i = 0; i < value.length(); i++) {
                        f = f + "*";
                    }
                    value = f;
                }

                g.drawString(value, 15, y + Theme.labelFont.getHeight() + 3 + 2, Graphics.TOP | Graphics.LEFT);
                g.setColor(232, 34, 231);
            }


            y += lineHeight;


            o++;

        }

        // The two soft-key images sit in the bottom-left and bottom-right corners, inside the
        // theme margins.
        g.drawImage(Resources.getImage(118), Theme.marginLeft, SplashCanvas.screenHeight - Theme.marginBottom - Resources.getImage(118).getHeight(), Graphics.TOP | Graphics.LEFT);
        g.drawImage(Resources.getImage(116), SplashCanvas.screenWidth - Resources.getImage(116).getWidth() - Theme.marginRight, SplashCanvas.screenHeight - Theme.marginBottom - Resources.getImage(116).getHeight(), Graphics.TOP | Graphics.LEFT);



    }



    /**
     * Appends a row; the order of calls fixes each row's index and its slot in values, so all rows
     * should be added before the form is shown.
     */
    final void addEntry(String title) {
        LabeledItem item = new LabeledItem(title, 0);
        entries.addElement(item);
    }

    final void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    static void setFileName(String name) {
        fileName = name;
    }

    static String getFileName() {
        return fileName;
    }

    static void setFileType(String type) {
        fileType = type;
    }

    static String getFileType() {
        return fileType;
    }

    /**
     * Each call replaces the shared instance, which is also what commandAction returns the display
     * to.
     */
    public static FormCanvas create(String title, String actionCode) {
        instance = new FormCanvas(title, actionCode);


        return instance;
    }


    /**
     * Returns true when list is null, and nothing is saved in that case. A later pair with the
     * same name overwrites an earlier one.
     */
    final boolean saveLogin(Vector list) {

        boolean success = true;
        try {
            if (list != null) {

                // Slots hold, in order, token, token secret, user name, subdomain and home URL;
                // any reader must use readUTF in this same order.
                String data[] = new String[5];
                for (int i = 0; i < list.size(); i++) {
                    if ((((StringPair) list.elementAt(i)).first).equals("oauth_token")) {
                        data[0] = ((StringPair) list.elementAt(i)).second;
                    } else if ((((StringPair) list.elementAt(i)).first).equals("oauth_token_secret")) {
                        data[1] = ((StringPair) list.elementAt(i)).second;
                    } else if ((((StringPair) list.elementAt(i)).first).equals("User Name")) {
                        data[2] = ((StringPair) list.elementAt(i)).second;
                    } else if ((((StringPair) list.elementAt(i)).first).equals("subdomain")) {
                        data[3] = ((StringPair) list.elementAt(i)).second;

                    } else if ((((StringPair) list.elementAt(i)).first).equals("homeurl")) {
                        data[4] = ((StringPair) list.elementAt(i)).second;

                    }
                }

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                DataOutputStream dos = new DataOutputStream(baos);

                //save data
                dos.writeUTF(data[0]);
                dos.writeUTF(data[1]);
                dos.writeUTF(data[2]);
                dos.writeUTF(data[3]);
                dos.writeUTF(data[4]);

                // AppController is updated before the record store is opened, so the session
                // values stay set even if storing fails. The subdomain becomes the host.
                AppController.setOauthToken(data[0]);
                AppController.setOauthTokenSecret(data[1]);
                AppController.setUsername(data[2]);
                AppController.setHost(data[3]);
                AppController.setHomeUrl(data[4]);

                dos.flush();
                dos.close();
                byte[] info = baos.toByteArray();
                // The store is created if absent, and each successful call adds a new record
                // instead of replacing an older one.
                RecordStore rs = RecordStore.openRecordStore("PhotobucketLogIn", true);
                rs.addRecord(info, 0, info.length);
                rs.closeRecordStore();

            }
        } catch (Exception we) {
            we.printStackTrace();
            success = false;
        }


        return success;

    }

    public final void commandAction(Command cmd, Displayable disp) {

        // OK updates the pair for the highlighted row. Existing text is replaced, and an empty
        // entry removes the pair. A row without a pair gets a new one, even for empty text, which
        // the submit check still treats as empty.
        if (cmd.getCommandType() == Command.OK) {
            inputText = textBox.getString();
            int index = selectedIndex;

            IndexedName val = null;
            String value = inputText;


            boolean isFound = false;
            for (int i = 0; i < fieldValues.size(); i++) {

                int mIndex = ((IndexedName) fieldValues.elementAt(i)).index;
                if (mIndex == index) {
                    isFound = true;

                    if (value == null || value.equals("") || value.length() <= 0) {
                        isFound = false;
                        fieldValues.removeElementAt(i);
                        break;

                    }
                    IndexedName val1 = new IndexedName(value, index);

                    fieldValues.setElementAt(val1, i);
                    break;
                }

            }


            if (!isFound) {
                val = new IndexedName(value, index);
                fieldValues.addElement(val);
            }
            // Returns to the shared instance, which is this form only if no later create call
            // replaced it; Cancel does the same without changing any value.
            AppContext.getDisplay().setCurrent(instance);
            return;

        } else {
            if (cmd.getCommandType() == Command.CANCEL) {
                AppContext.getDisplay().setCurrent(instance);

            }
        }
    }

    /**
     * Cuts before the first '*', or if there is none, before the first ':'. For example "Password
     * * :" gives "Password " and "Name" is returned unchanged.
     */
    private static String trimLabel(String str) {
        int index = str.indexOf("*");
        if (index != -1) {
            return str.substring(0, index);

        } else {
            index = str.indexOf(":");

            if (index != -1) {
                return str.substring(0, index);

            } else {
                return str;
            }

        }
    }

    /**
     * Returns the shared array itself, which is null until the first submit and is replaced by
     * each later one.
     */
    static String[] getValues() {
        return values;
    }


}
