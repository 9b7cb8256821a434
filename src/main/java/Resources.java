/*
 * Holds the application's fixed display strings and lazily loads bundled PNG images by numeric id,
 * caching each decoded image so later requests reuse it. Images sit at the root of the bundled
 * resources and are named by their position in imageNames; callers pass that position plus 100.
 * During class initialization a static block constructs a PropertiesLoader for the bundled
 * messages file. The strings are private compile-time constants, and a list of sound file names is
 * declared next to the image list.
 */
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public final class Resources {

	/**
	 * Keyed by the Integer index after the 100 offset has been removed, not by the id callers
	 * pass. Only successful loads are stored, so an image that failed to load is tried again on
	 * every later call.
	 */
	private static Hashtable imageCache = new Hashtable();

	private static final String WELCOME = "Welcome To Photobucket";

	private static final String ANONYMOUS = "Annonymus User Tour";

	private static final String LOGGED_USER = "Logged In User";

	private static final String SETTINGS = "SETTINGS";

	private static final String RULES = "RULES";

	private static final String SEARCHMEDIA = "Search Media";

	private static final String DEVICES = "DEVICES";

	private static final String SCORES = "SCORES";

	private static final String ANONYMOUS_USER = "Annonymus User";

	private static final String LOGGED_IN_USER = "Logged In User";

	private static final String SETTINGS2 = "Settings";

	private static final String ABOUT = "About";

	private static final String QUIT = "Quit";

	private static final String SEARCH_MEDIA = "Search Media";

	private static final String GET_MEDIA = "Retrive Media and Album";

	private static final String SCORES2 = "Scores";

	private static final String RESUME = "Resume game";

	private static final String NEWGAME = "New game";

	private static final String RULES2 = "Rules";

	private static final String IMAGES = "Images";

	private static final String VIDEO = "Video";

	private static final String MAXFIVE = "Max five";

	private static final String EVENOUT = "Even out";

	private static final String COLOR = "Preferred color";

	private static final String AUDIO = "Audio";

	private static final String VIBRATION = "Vibration";

	private static final String OK = "Ok";

	private static final String CANCEL = "Cancel";

	private static final String BACK = "Back";

	private static final String HELP = "Help";

	private static final String UNDO = "Undo";

	private static final String QUIT2 = "Quit";

	private static final String REFRESH = "Refresh";

	private static final String STRING_AWAITING = "Awaiting client...";

	private static final String STRING_FAILURE = "Bluetooth discovery failed.";

	private static final String STRING_CONNECTING = "Connecting to";

	private static final String STRING_CONNECTFAIL = "Could not connect to device.";

	private static final String NOTGAMMON = "This device is not running a backgammon server.";

	private static final String OPENFAIL = "Failure when opening server.";

	private static final String PLAYERUNKNOWN = "Unknown";

	/**
	 * Two literals are joined at compile time, and the embedded newline puts the note about the
	 * saved game on its own line. REMOTELOST below is built the same way.
	 */
	private static final String REMOTEQUIT = "The other player quit the game.\n"
			+ "Ongoing game is saved and will be resumed next game with this player.";

	private static final String REMOTELOST = "Connection to other player was lost.\n"
			+ "Ongoing game is saved and will be resumed next game with this player.";

	private static final String NODEVICES = "No nearby devices found.";

	private static final String DONE = "DONE?";

	private static final String STARTSBLACK = "BLACK STARTS";

	private static final String STARTSWHITE = "WHITE STARTS";

	private static final String WINSBLACK = "BLACK WINS!";

	private static final String WINSWHITE = "WHITE WINS!";

	private static final String STRING_POINT = "POINT";

	private static final String STRING_POINTS = "POINTS";

	private static final String STRING_PIECE = "PIECE";

	private static final String STRING_PIECES = "PIECES";

	private static final String STRING_YES = "YES";

	private static final String STRING_NO = "NO";

	private static final String STRING_CANCEL = "CANCEL";

	private static final String STRING_OK = "OK";

	private static final String STRING_SAVEQUERY = "The game is still ongoing. You can give up this game, "
			+ "or you can save it.\nThe saved game will be resumed on next game with this player.";

	private static final String STRING_GIVEUP = "GIVE UP";

	private static final String STRING_SAVE = "SAVE";

	private static final String STRING_WONBYQUIT = "Your opponent gave up - you won the game!";

	private static final String BLUETOOTH = "Play against another player by connecting via bluetooth.";

	private static final String PHONEHELP = "Play against another player by handing this phone between eachother.";

	private static final String VIEWSCORES = "Show the scores between the opponents you have played against via bluetooth.";

	private static final String CONFIGURE = "Set up preferred rules and player color. Enable or disable vibration and audio.";

	private static final String AWAITING = "Open a bluetooth server on this device enabling a client to connect.";

	private static final String CONNECT = "Connect to a bluetooth server.";

	private static final String RESUME_HELP = "Resume the game where you left off.";

	private static final String NEWGAME_HELP = "Start a new game. This will erase any saved game.";

	private static final String FIVE_HELP = 
		"With this rule enabled there can be maximum five pieces of the same color on a row.";

	private static final String EVEN_HELP = 
		"With this rule enabled it is only possible to move out from backgammon board "
			+ "if the dice shows the same value as the row of the piece.\n\n"
			+ "For example, suppose you only have two pieces left home each standing "
			+ "on row one and row three. These can only be moved out if you throw a one or a three with the dices. "
			+ "If two is thrown the piece on row three must be moved to row one. A dice showing four, five or six is a lost dice.";

	private static final String COLOR_HELP = "Set the player color you prefer. It is up to the backgammon server "
			+ "to decide what color you actually get in a new game.";

	private static final String AUDIO_HELP = "Enable or disable audio.";

	private static final String VIBRA_HELP = "Enable or disable vibration.";

	private static final String RULES_HELP = "Set the rules you prefer in game. It is up to the backgammon server "
			+ "to decide the actual rules in a new game.";

	private static final String STRING_STARTING = "Starting the game...";

	private static final String DEFAULT_MESSAGE = "Message";

	private static final String ERROR_OCCURED = "Error occured when connecting to remote player.";

	private static final String YOUR_SCORE = "Your score";

	private static final String OPPONENT_SCORE = "Opponent score";

	private static final String GAME_COUNT = "Games";

	private static final String LAST_GAME = "Last game";

	private static final String NORULES = "No special rules set.";

	/**
	 * Several literals are joined into one constant, and double newlines separate its paragraphs.
	 */
	private static final String ABOUTTEXT = 
		"Copyright 2005 Example Handsets Ltd. "
			+ "All Rights Reserved.\n\nThis is an example Bluetooth MIDlet "
			+ "game that was designed for the Example Handsets K750i phone.\n"
			+ "Support for JSR-82 and JSR-184 (Mobile 3D) is required.\n\n"
			+ "During gameplay, use navigation keys and fire. In distributed gaming, you can send messages to the opponent by pressing hash-key.\n\n"
			+ "By Jane Doe\n\nThanks to John Roe for contributing to the music\n\nMay, 2005\n";

	static {
		// Static initializers run in textual order, so this runs after imageCache and the string
		// constants but before imageNames and soundNames are assigned. Anything reached from this
		// constructor therefore still sees those two arrays as null.
		new PropertiesLoader("/messages.properties");

	}

	/**
	 * Position in this array is the image id minus 100, so the 41 names cover ids 100 to 140. For
	 * example, id 117 selects cancel.png and id 127 selects bar.png. Inserting or reordering an
	 * entry shifts every later id used across the program.
	 */
	private static String[] imageNames = { "background.png", "textures_wh.png",
			"textures_bl.png", "white.png", "black.png", "audio_on.png",
			"audio_off.png", "vibra_on.png", "vibra_off.png", "enabled.png",
			"blank.png", "bt1.png", "bt2.png", "header.png", "leftarrow.png",
			"rightarrow.png", "ok.png", "cancel.png", "back.png", "exit.png",
			"option.png", "menu.png", "yes.png", "no.png", "replay.png",
			"select.png", "userzone.png", "bar.png", "camera.png", "send.png",
			"capture.png", "upscroll.png", "downscroll.png",
			"radio_normal.png", "radio_selected.png", "2.png", "1.png",
			"download.png", "mobilogo.png", "open.png", "leftarrowblue.png" };
	/**
	 * Audio file names: three AMR clips followed by five MIDI tunes.
	 */
	private static String[] soundNames = 

	{ "dices_short.amr", "dices_long.amr", "piece.amr", "bluegammon.mid",
			"message.mid", "connfail.mid", "winner.mid", "loser.mid", };

	// Image ids start at 100; the id minus 100 indexes imageNames.
	public static synchronized Image getImage(int id) {
		id -= 100;
		// The class-level synchronization makes the cache check, decode and store one step, so two
		// threads asking for the same id cannot both decode and store it.
		Image img = (Image) imageCache.get(new Integer(id));
		if (img == null) {
			try {
				// Loads from the resource root; for example, index 17 loads /cancel.png. Any
				// exception thrown while loading leaves img null.
				img = Image.createImage("/" + imageNames[id]);
				imageCache.put(new Integer(id), img);
			} catch (Exception ex) {
				// On failure only a console message is printed, and the method goes on to return
				// null.
				System.out.println("Error getting resource img "
						+ imageNames[id]);
			}
		}
		// Returns the cached or newly decoded image, or null when loading failed.
		return img;
	}

}
