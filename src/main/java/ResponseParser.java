/*
 * Turns XML parser callbacks into lists of media items, contacts and account detail rows.
 * startElement reads the attributes of media and contact elements and makes any other tag the
 * current key, characters stores its text, and endElement files that key and text into a pending
 * table. When a media, contact or content element closes, the table is drained into a MediaItem,
 * an ImageScaler or StringPair rows, and then cleared. The lists live on a shared instance and
 * keep growing across parses until something clears them, and a status element sets statusOk.
 */
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Font;

public final class ResponseParser implements MessageListener {
    XmlParser xmlReader = new XmlParser(this);
    private static ResponseParser instance = null;
    private String name;
    private String type;
    private String uploadDate;
    private String userName;
    private String currentKey;
    private String currentValue;
    /**
     * Text of the child elements of the record now open, keyed by tag name; cleared each time a
     * media, contact or content element closes.
     */
    private Hashtable pending;
    private MediaItem mediaItem;
    private String browseUrl;
    private String mediaUrl;
    private String albumUrl;
    private String thumbUrl;
    private String title;
    private String description;
    Vector mediaList = new Vector();
    Vector contactList = new Vector();
    Vector contentList = new Vector();
    boolean statusOk = false;
    private String firstName;
    private String lastName;
    private String email;
    private String albumUrlText;
    private String memoryUsed;
    private String memoryAllowed;
    private String accountType;
    private String albumType;
    private String totalPictures;
    private String preferredPictureSize;
    private String oauthToken;
    private String oauthTokenSecret;
    private String subdomain;
    private String homeUrl;

    public ResponseParser() {
 
	pending = new Hashtable();
    }

    static ResponseParser getInstance() {
	if (instance == null)
	    instance = new ResponseParser();
	return instance;
    }

    public final void startElement(String tag, Vector attrs) {
	// Cleared on every start tag, so an element with no text leaves currentValue null and is not
	// stored, apart from title and description.
	currentKey = null;
	currentValue = null;
	if (tag.equals("media")) {

	    name = XmlUtil.findValueByName(attrs, "name");
	    type = XmlUtil.findValueByName(attrs, "type");
	    uploadDate = XmlUtil.findValueByName(attrs, "uploaddate");
	    try {
		// uploaddate is read as seconds and turned into a Date string, so 60 becomes 60000 ms. If
		// the attribute is missing or not a number, the exception is swallowed and the raw value
		// stays.
		long date = Long.parseLong(uploadDate) * 1000;

		Date d = new Date(date);
		uploadDate = d.toString();

	    } catch (Exception e) {

	    }
	    userName = XmlUtil.findValueByName(attrs, "username");
 

	} else if (tag.equals("content")) {

	   
	} else if (tag.equals("contact")) {
	    
	    firstName = XmlUtil.findValueByName(attrs, "first");
	    lastName = XmlUtil.findValueByName(attrs, "last");
	    email = XmlUtil.findValueByName(attrs, "primary_email");
	    
	    
	}
	else {
	    // Only tags other than media, content and contact become a key; those three leave the key
	    // null.
	    currentKey = tag;
	}

    }

    public final void endElement(String tag) {
	if (tag.equals("media")) {
	    // Hashtable enumeration order is unspecified, which does not matter here because each key
	    // sets its own field.
	    Enumeration e = pending.keys();
	    while (e.hasMoreElements()) {
		String str = (String) e.nextElement();
		String value = (String) pending.get(str);
		if (str.equals("browseurl")) {
		    browseUrl = value;
		}

		else if (str.equals("url")) {
		    mediaUrl = value;
		}

		else if (str.equals("albumurl")) {
		    albumUrl = value;
		}

		else if (str.equals("thumb")) {
		    thumbUrl = value;
		}

		else if (str.equals("title")) {
		    title = value;
		    if(title == null){
			title ="";
		    }

		}

		else if (str.equals("description")) {
		    description = value;
		    if(description == null){
			description ="";
		    }

		}

	    }
	    // A media element without a url child is dropped, though its pending entries are still
	    // cleared.
	    if (mediaUrl != null) {
		mediaItem = new MediaItem(name, type, uploadDate, userName,
			browseUrl, mediaUrl, albumUrl, thumbUrl, title,
			description);
		mediaList.addElement(mediaItem);

	    }
	    // Reset so the next media element cannot inherit values from this one.
	    pending.clear();
	    name = null;
	    type = null;
	    uploadDate = null;
	    userName = null;
	    browseUrl = null;
	    mediaUrl = null;
	    albumUrl = null;
	    thumbUrl = null;
	    title = null;
	    description = null;
	 
	}
	else if(tag.equals("contact")){
	    Enumeration e = pending.keys();
	    while (e.hasMoreElements()) {
		String str = (String) e.nextElement();
		String value = (String) pending.get(str);
		if (str.equals("first")) {
		    	    firstName = value;
		}
		
		if (str.equals("last")) {
		    	    lastName = value;
		}
		
		if (str.equals("primary_email")) {
		    	    email = value;
		}
	    }
	   
	    // Contact fields come from the start-tag attributes first, then child elements with the
	    // same names override them.
	    ImageScaler ld = new ImageScaler(firstName, lastName, email);
	    contactList.addElement(ld);
	    pending.clear();
	   
	}
	
	else if (tag.equals("content")) {
	    // Each known key adds a labelled row to contentList, so the row order follows the
	    // Hashtable's unspecified enumeration order.
	    Enumeration e = pending.keys();
	    while (e.hasMoreElements()) {
		String str = (String) e.nextElement();
		String value = (String) pending.get(str);
		if(str.equals("username")){
		 userName = value;
		 StringPair sp = new StringPair("User Name",userName);
		 contentList.addElement(sp);  
		}
		if(str.equals("album_url")){
		    albumUrlText = value;
		    Font f = Theme.labelFont;
		    
		    
			// A URL wider than the screen is wrapped to the screen width less the width of the
			// "URL:" label. The first piece is labelled URL and the rest NONE.
			if(f.stringWidth(albumUrlText)> SplashCanvas.screenWidth)
			{
			    
			TextWrapper	tw = new TextWrapper(
					f,SplashCanvas.screenWidth-(f.stringWidth("URL:")), SplashCanvas.screenHeight);
			    String[] st = tw.wrapLines(albumUrlText);
			    for (int i=0;i<st.length;i++){
				if(i == 0)
				{
				    StringPair sp = new StringPair("URL",st[0]);
				    contentList.addElement(sp);
				}
				else {
				    StringPair sp = new StringPair("NONE",st[i]);
				    contentList.addElement(sp);
				}
				
			    }
			   
			}
			else {
			    StringPair sp = new StringPair("URL",albumUrlText);
			     contentList.addElement(sp);
			}
		
		   
		}
		if(str.equals("megabytes_used")){
		    memoryUsed = value+" MB";
		    StringPair sp = new StringPair("Memory Used",memoryUsed);
		    contentList.addElement(sp);  
		   
		}
		if(str.equals("megabytes_allowed")){
		    memoryAllowed = value+" MB";
		    StringPair sp = new StringPair("Memory Allowed",memoryAllowed);
		    contentList.addElement(sp);  
		   
		}
		if(str.equals("premium")){
		    accountType = value;
		    // A premium value of "0" shows as the general label; any other value shows Premium.
		    if(accountType.equals("0")){
			accountType= "Genaral";
		    }
		    else accountType= "Premium";
		    StringPair sp = new StringPair("Account Type",accountType);
		    contentList.addElement(sp);  
		   
		}
		if(str.equals("public")){
		    albumType = value;
		    StringPair sp = new StringPair("Album Type",albumType);
		    contentList.addElement(sp);  
		   
		}
		if(str.equals("total_pictures")){
		    totalPictures = value;
		    StringPair sp = new StringPair("Total  Picture",totalPictures);
		    contentList.addElement(sp);  
		   
		}
		if(str.equals("preferred_picture_size")){
		    preferredPictureSize = value;
		    StringPair sp = new StringPair("Prefer Picture Size",preferredPictureSize);
		    contentList.addElement(sp);  
		   
		}
		
		if(str.equals("oauth_token")){
		    oauthToken = value;
		    StringPair sp = new StringPair("oauth_token",oauthToken);
		    contentList.addElement(sp);  
		   
		}
		if(str.equals("oauth_token_secret")){
		    oauthTokenSecret = value;
		    StringPair sp = new StringPair("oauth_token_secret",oauthTokenSecret);
		    contentList.addElement(sp);  
		   
		}
		if(str.equals("subdomain")){
		    subdomain = value;
		    StringPair sp = new StringPair("subdomain",subdomain);
		    contentList.addElement(sp);  
		   
		}
		if(str.equals("homeurl")){
		    homeUrl = value;
		    StringPair sp = new StringPair("homeurl",homeUrl);
		    contentList.addElement(sp);  
		   
		}
		
	    }
	    pending.clear();
	}
	else if(tag.equals("status") || tag.equals("GET")) {
	    if(tag.equals("status")){
	    // Only the exact text OK or ok sets statusOk; anything else clears it.
	    if(currentValue.equals("OK") || currentValue.equals("ok"))
	    {
		statusOk = true;
	    }
	    else statusOk = false;
	    }
	}
	else {
	    // Empty title and description elements are stored as empty strings, so the record still
	    // has them.
	    if(currentKey.equals("description") && currentValue ==null){
		currentValue = "";
	    }
	    if(currentKey.equals("title") && currentValue ==null){
		currentValue = "";
	    }
	    
	
	if (currentKey != null && currentValue != null) {
	    pending.put(currentKey, currentValue);

	}
	}
    }

    /**
     * Replaces rather than appends, so only the last text callback before an end tag counts.
     */
    public final void characters(String text) {
	currentValue = text;
    }

}
