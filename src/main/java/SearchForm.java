/*
 * Shows a search form whose middle slot holds the text field or fields that the chosen search
 * option needs, and turns a valid entry into a PaginatedSearch tagged with a type code.
 * itemStateChanged rebuilds both the option list and the form as the Search By and option choices
 * change. commandAction reads the selected option's label and the fields it needs. The constructor
 * stores itself in the static instance, from which MediaBrowser reads the search term for its
 * caption, and Back clears it.
 */
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.TextField;

final class SearchForm implements CommandListener, ItemStateListener {
    private Command backCommand;
    private Command searchCommand;
    private ChoiceGroup searchByGroup;
    private TextField userNameField;
    private TextField albumNameField;
    private TextField imageField;
    private TextField videoField;
    private ChoiceGroup searchOptions;
    private String[] optionNames;
    private String searchTerm;
    Form form;
    protected static SearchForm instance = null;
    int mode;

    public SearchForm(int mode){
	try {
	    this.mode=mode;// mode tells which menu opened this form: 111 returns to MainMenu2, 222 to MainMenu
 	    instance = this;
	    form = new Form("Phtobucket Search");
	    backCommand = new Command("Back", Command.BACK, 1);
	    searchCommand = new Command("Search", Command.OK, 1);
	    searchByGroup = new ChoiceGroup("Search By:", Choice.EXCLUSIVE,
		    new String[] { "General", "User" }, null);
	    userNameField = new TextField("User Name:", null, 100,
		    TextField.ANY);
	    albumNameField = new TextField("Album Name:", null, 100,
		    TextField.ANY);
	    imageField = new TextField("Image:", null, 100, TextField.ANY);
	    videoField = new TextField("Video:", null, 100, TextField.ANY);
	    optionNames = new String[] { "Image", "Video", "Group Album",
		    "Group Album Contributor" };
	    searchOptions = new ChoiceGroup("Search Options", Choice.EXCLUSIVE,
		    optionNames, null);
	    // Image is preselected to match imageField, the only input appended, which gives the
	    // layout Search By, input, options.
	    searchOptions.setSelectedIndex(0, true);

	    form.append(searchByGroup);
	    form.append(imageField);
	    form.append(searchOptions);

	    form.setItemStateListener(this);
	    form.addCommand(backCommand);
	    form.addCommand(searchCommand);
	    form.setCommandListener(this);
	    AppContext.getDisplay().setCurrent(form);
	    Thread.sleep(200);
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    public final void commandAction(Command c, Displayable d) {
	// Back returns to the menu that matches mode; any mode other than 111 or 222 leaves the form
	// showing.
	if (c.getCommandType() == Command.BACK) {
	    if (mode==111){
		    MainCanvas.instance.menuVisible = false;
		    AdCanvas.getInstance().running =true;
		    AppContext.getDisplay().setCurrent(MainMenu2.getMenu());
		    instance = null;
			
	    }
	  
	    else if (mode==222){
	    	MainCanvas2.instance.menuOpen = false;
		AdCanvas.getInstance().running =true;
		    AppContext.getDisplay().setCurrent(MainMenu.getMenu());
		    instance = null;
			
		
	    }
	}
	else if (c.getCommandType() == Command.OK) {
	    // Dispatch is on the option's label, not its index, because the option list changes with
	    // Search By.
	    String option = searchOptions.getString(searchOptions
		    .getSelectedIndex());
	    if (option.equals("Image")) {

		String imagename = imageField.getString();
		// An empty or null entry shows an error canvas instead of searching; the same rule holds
		// for every option below.
		if (imagename == null || imagename.length() < 1) {
		    ConfirmCanvas alert = new ConfirmCanvas(this);

		    alert.title = "Image Field Entry Error";
		    alert.message = "Image Field Name Can never be empty ! Please Enter Proper Search Term";
		    AppContext.getDisplay().setCurrent(alert);
		} else {
		    // The term is stored before the search is created; MediaBrowser shows it as the
		    // caption for codes 11, 12, 14 and 15.
		    this.searchTerm = imagename;
		    new PaginatedSearch("Search_Image", new String[] { imagename }, this,String.valueOf(11));

		}
	    } else if (option.equals("Video")) {

		String videoname = videoField.getString();
		if (videoname == null || videoname.length() < 1) {
		    ConfirmCanvas alert = new ConfirmCanvas(this);

		    alert.title = "Video Field Entry Error";
		    alert.message = "Video Field Name Can never be empty ! Please Enter Proper Search Term";
		    AppContext.getDisplay().setCurrent(alert);
		} else {
		    this.searchTerm = videoname;
		    new PaginatedSearch("Search_Video",
			    new String[] { videoname }, this,String.valueOf(12));

		}
	    } else if (option.equals("Group Album")) {
		String groupAlbum = albumNameField.getString();

		if (groupAlbum == null || groupAlbum.length() < 1) {
		    ConfirmCanvas alert = new ConfirmCanvas(this);

		    alert.title = "Group Album Entry Error";
		    alert.message = "Album Field Name Can never be empty ! Please Enter Proper Album Name";
		    AppContext.getDisplay().setCurrent(alert);
		} else {
		    this.searchTerm = groupAlbum;
		    new PaginatedSearch("Get_Media_Group_Album",
			    new String[] { groupAlbum }, this,String.valueOf(14));

		}
	    } else if (option.equals("Group Album Contributor")) {
		String album = albumNameField.getString();
		String contributor = userNameField.getString();

		// The album name is checked first, so when both fields are empty only the album error
		// appears.
		if (album == null || album.length() < 1) {
		    ConfirmCanvas alert = new ConfirmCanvas(this);

		    alert.title = "Album Name Entry Error";
		    alert.message = "Album Field Name Can never be empty ! Please Enter Proper Album Name";
		    AppContext.getDisplay().setCurrent(alert);
		    return;
		} else if (contributor == null || contributor.length() < 1) {
		    ConfirmCanvas alert = new ConfirmCanvas(this);

		    alert.title = "User Name Entry Error";
		    alert.message = "User Field Name Can never be empty ! Please Enter Proper User Name";
		    AppContext.getDisplay().setCurrent(alert);
		    return;
		} else {
		   
		    // The caption names the contributor, so user abc gives "abc Contribution".
		    this.searchTerm =  contributor+" Contribution";
		    new PaginatedSearch("Get_Group_Album_Contributors",
			    new String[] { album, contributor }, this, String.valueOf(15));

		}
	    } else if (option.equals("My Album")) {

		// My Album is offered only under Search By User. It searches the stored user name, leaves
		// searchTerm unchanged and uses code 514, which MediaBrowser captions My Album.
		String username = AppController.getUsername();
		if (username == null || username.length() < 1) {
		    ConfirmCanvas alert = new ConfirmCanvas(this);

		    alert.title = "You are Not Valid User";
		    alert.message = "You Are not registerd in our application !! Please Register for browse Own Album!";
		    AppContext.getDisplay().setCurrent(alert);

		} else {
		    new PaginatedSearch("Get_Specified_Album", new String[] { username }, this,String.valueOf(514));

		}
	    }

	}

    }

    public final void itemStateChanged(Item item) {

	if (item == searchByGroup) {
	  
		// Every Search By change resets the option to Image.
		searchOptions.setSelectedIndex(0, true);
		// Switching to User with the four general options first trims the form back to one input,
		// imageField. It then swaps the last two options for My Album, leaving Image, Video and My
		// Album.
		if (searchByGroup.getSelectedIndex()==1&& searchOptions.size()==4){
			    if (form.size()==4){
			    form.delete(1);
			    form.delete(1);
			    form.insert(1, imageField);
			    }
			    
			    else if (form.size()==3){
			    form.delete(1);
			    form.insert(1, imageField);		    
			    } 
			    else if (form.size()==2)
			    {
				 form.insert(1, imageField);
			    }
			    searchOptions.delete(searchOptions.size()-1);
		            searchOptions.delete(searchOptions.size()-1);
		            searchOptions.insert(searchOptions.size(), "My Album",null);
			    
		}
		// Switching to General with four options removes the last one, which makes the next block
		// run too. With three options, My Album is replaced by the two group options. Both paths
		// end with the four general options.
		if (searchByGroup.getSelectedIndex()==0&& searchOptions.size()==4){
		    searchOptions.delete(searchOptions.size()-1);		       		    
		}
		if (searchByGroup.getSelectedIndex()==0&& searchOptions.size()==3){
		    // A two-item form means My Album had removed the input, so imageField is put back for
		    // the reset Image option.
		    if (form.size()==2){
			form.insert(1, imageField);
		    }
		    
		      searchOptions.delete(searchOptions.size()-1);
		      searchOptions.insert(searchOptions.size(), "Group Album",null);
		      searchOptions.insert(searchOptions.size(), "Group Album Contributor",null);
		}
	    }
	    
	
	else if (item == searchOptions) {
	    int index = searchOptions.getSelectedIndex();
	    String o = searchOptions.getString(index);
	    if (o.equals("Image")) {

		// Inputs start at index 1: four items means two inputs, three means one and two means
		// none. The old inputs are removed before the new field goes in.
		if (form.size()==4){
		    form.delete(1);
		    form.delete(1);
		}
		else if (form.size()>2){
		    form.delete(1);  
		}
		form.insert(1, imageField);
	    } else if (o.equals("Video")) {
		if (form.size()==4){
		    form.delete(1);
		    form.delete(1);
		}
		else if (form.size()>2){
		    form.delete(1);  
		}
		
		form.insert(1, videoField);
	    } else if (o.equals("Group Album")) {
		if (form.size()==4){
		    form.delete(1);
		    form.delete(1);
		}
		else if (form.size()>2){
		    form.delete(1);  
		}
		
		form.insert(1, albumNameField);
	    } else if (o.equals("Group Album Contributor")) {
		if (form.size()>2){
		    form.delete(1);  
		}
		// Contributor needs two inputs, album name first and then user name.
		form.insert(1, albumNameField);
		form.insert(2, userNameField);
	    }  else if (o.equals("My Album")) {
		
		// My Album takes no text, so the inputs are removed, leaving only the two choice groups.
		if (form.size()==4){
		    form.delete(1);		   
		}
		
		form.delete(1);
		
	    }
	    
	    else {
		if (form.size()==3){
		    form.delete(1);
		}
	    }

	}
	// Brings the form back if another screen has become current.
	if (AppContext.getDisplay().getCurrent() != form) {
	    AppContext.getDisplay().setCurrent(form);
	}

    }

    /**
     * Returns the last accepted term, or null if no term has been accepted yet.
     */
    final String getSearchTerm() {
	return searchTerm;
    }

}
