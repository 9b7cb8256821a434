import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import stubs.PhotobucketStandIn;

/**
 * MPhoto started in MicroEmulator (headless) with the Photobucket stand-in as its HTTP proxy, and
 * worked as its user works it: keys and commands sent to the screen shown. The MIDlet's classes
 * are loaded by MicroEmulator, so its state is read through {@link #get}.
 */
final class Phone {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
    static PhotobucketStandIn server;
    static File photos;

    static void start() throws Exception {
        // Each start gets a new home, which holds the emulator's files, so nothing carries over
        // from an earlier test class.
        File home = Files.createTempDirectory("phone").toFile();
        System.setProperty("user.home", home.getPath());
        photos = new File(home, ".microemulator/filesystem/c/photos");
        photos.mkdirs();
        System.setProperty("fileconn.dir.photos", "file:///c/photos/");
        // Snapshots come back as PNG, which ImageIO can read in the tests.
        System.setProperty("video.snapshot.encodings", "encoding=png");
        server = new PhotobucketStandIn("stubs/photobucket.txt");
        server.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        launch();
    }

    /** Starts the MIDlet, as the README's start command does, and waits for the welcome screen. */
    static void launch() throws Exception {
        Headless.main(new String[] { "--rms", "file", "--impl", "org.microemu.cldc.file.FileSystem",
                "--appclasspath", "target/classes", "PhotoBucketMIDlet", "--propertiesjad", "src/main/jad/MPhoto.jad" });
        // launch returns only once the welcome screen is up.
        await("MainCanvas");
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static String midletName() {
        return MIDletBridge.getCurrentMIDlet() == null ? null : MIDletBridge.getCurrentMIDlet().getClass().getName();
    }

    static Displayable current() {
        return display().getCurrent();
    }

    static String screen() {
        Displayable shown = current();
        return shown == null ? null : shown.getClass().getName();
    }

    /** Presses and releases the keys, and waits until the screen has handled them. */
    static void key(int... codes) throws Exception {
        for (int code : codes) {
            display().keyPressed(code);
            display().keyReleased(code);
        }
        settle();
    }

    static void command(final String label) throws Exception {
        command(label, false);
    }

    /** Waits for the shown screen to offer the command and to listen, then gives it, or presses FIRE instead. */
    static void command(final String label, boolean fire) throws Exception {
        final Command[] found = new Command[1];
        await("command " + label, () -> {
            // Commands and the listener are reached through call, as the public Displayable API
            // offers no getters for them. When several commands share the label, the last one
            // wins.
            for (Object c : (Vector<?>) call(current(), "getCommands")) {
                if (((Command) c).getLabel().equals(label)) {
                    found[0] = (Command) c;
                }
            }
            // A command given before a listener is set would be lost, so both are waited for.
            return found[0] != null && call(current(), "getCommandListener") != null;
        });
        if (fire) {
            key(FIRE);
        } else {
            display().commandAction(found[0], current());
            settle();
        }
    }

    /** Opens the menu of the screen, the welcome one or the user's, if it is closed, and picks its entry. */
    static void menu(String screen, int entry) throws Exception {
        await(screen);
        // The welcome screen keeps its open state in menuVisible, the user's menu in menuOpen.
        if (!(Boolean) get(current(), screen.equals("MainCanvas") ? "menuVisible" : "menuOpen")) {
            key(RIGHT_SOFT);
        }
        select("selectedIndex", entry);
        key(FIRE);
    }

    /** Logs in from the welcome screen's menu, as a user types it into the log-in form. */
    static void logIn(String user, String password) throws Exception {
        menu("MainCanvas", 1);
        await("FormCanvas");
        type(user);
        key(DOWN);
        type(password);
        key(RIGHT_SOFT);
    }

    /** The title of the confirmation that the phone shows next. */
    static String confirmation() throws Exception {
        await("ConfirmCanvas");
        return (String) get(current(), "title");
    }

    /**
     * Waits for the events sent so far to be handled, and then for the screens that they set to be
     * shown, or for the MIDlet to end.
     */
    static void settle() throws Exception {
        // Two rounds: the first drains the events already queued, the second those that handling
        // them queued, such as a setCurrent made in a key handler.
        for (int round = 0; round < 2; round++) {
            final CountDownLatch handled = new CountDownLatch(1);
            DisplayAccess shown = display();
            shown.getDisplay().callSerially(new Runnable() {
                public void run() {
                    handled.countDown();
                }
            });
            for (int waited = 0; !handled.await(50, TimeUnit.MILLISECONDS); waited += 50) {
                // A new display means the MIDlet restarted or ended, and the old queue will never
                // count the latch down.
                if (display() != shown) {
                    return;
                }
                // waited grows by 50 ms a step; past 20 s the event thread is taken as stuck.
                if (waited > 20000) {
                    throw new AssertionError("the phone handles no events on " + screen());
                }
            }
        }
    }

    /** Moves the highlight, as a user does with DOWN, until the screen's field shows the entry. */
    static void select(final String field, final int entry) throws Exception {
        select("entry " + entry + " of " + field, () -> (Integer) get(current(), field) == entry);
    }

    /** Presses DOWN, as a user does, until the entry is highlighted. */
    static void select(String entry, Callable<Boolean> highlighted) throws Exception {
        // More than 20 presses without reaching the entry fails the test.
        for (int presses = 0; !highlighted.call(); presses++) {
            if (presses > 20) {
                throw new AssertionError(entry + " is never highlighted on " + screen());
            }
            key(DOWN);
        }
    }

    /** Opens the text box of the selected form field with FIRE, types the text and confirms it. */
    static void type(String text) throws Exception {
        key(FIRE);
        await("javax.microedition.lcdui.TextBox");
        ((TextBox) current()).setString(text);
        command("OK");
        await("FormCanvas");
    }

    static void await(final String screen) throws Exception {
        await(screen, new Callable<Boolean>() {
            public Boolean call() {
                return screen.equals(screen());
            }
        });
    }

    /** Waits for the condition; a timed advertisement that covers the screen is closed. */
    static void await(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            // An ad can cover any screen. It is closed so waits do not time out, unless the ad is
            // what is awaited.
            if ("AdCanvas".equals(screen()) && !"AdCanvas".equals(what)) {
                key(LEFT_SOFT);
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("waited for " + what + "; the screen is " + screen());
            }
            Thread.sleep(20);
        }
    }

    /** A class of the running MIDlet. */
    static Class<?> app(String name) throws ClassNotFoundException {
        // The class comes from the MIDlet's class loader. The test classpath's copy would be a
        // different class with separate statics.
        return Class.forName(name, true, MIDletBridge.getCurrentMIDlet().getClass().getClassLoader());
    }

    /** A field of the object, or a static field when the object is a class. */
    static Object get(Object target, String name) {
        // The lookup walks up the superclasses, so inherited fields are found too.
        for (Class<?> c = target instanceof Class ? (Class<?>) target : target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target instanceof Class ? null : target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name + " in " + target);
    }

    /** Calls the method of that name and argument count; static when the object is a class. */
    static Object call(Object target, String name, Object... args) {
        for (Class<?> c = target instanceof Class ? (Class<?>) target : target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                // Methods are matched by name and argument count only; among overloads of equal
                // count, the first one found is called.
                if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                    try {
                        method.setAccessible(true);
                        return method.invoke(target instanceof Class ? null : target, args);
                    } catch (Exception e) {
                        throw new AssertionError(e);
                    }
                }
            }
        }
        throw new AssertionError("no method " + name + " in " + target);
    }
}
