import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.*;
import java.awt.event.*;
import java.io.*;
import java.lang.reflect.*;
import java.net.*;
import java.nio.file.*;
import java.security.Permission;
import java.util.*;
import java.util.regex.*;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

/** The login screens as the game drives them (frame, pushKey, pushClick), each on a fresh copy of the client. */
class AuthScreensTest {
    static AuthServer server;
    static final String[] PROPS = {"kickabout.authui", "kickabout.authport", "kickabout.autologin",
        "kickabout.authfallback", "user.home"};
    static final String[] saved = new String[PROPS.length];
    @TempDir Path home;

    @BeforeAll
    static void startServer() throws Exception {
        for (int i = 0; i < PROPS.length; i++) saved[i] = System.getProperty(PROPS[i]);
        server = new AuthServer(0);
        Thread serving = new Thread(server::serve);
        serving.setDaemon(true);
        serving.start();
        System.setProperty("kickabout.authui", "true");
        System.setProperty("kickabout.authport", String.valueOf(server.socket.getLocalPort()));
    }

    @AfterAll
    static void stopServer() throws Exception {
        server.socket.close();
        for (int i = 0; i < PROPS.length; i++) {
            if (saved[i] == null) System.clearProperty(PROPS[i]); else System.setProperty(PROPS[i], saved[i]);
        }
    }

    @BeforeEach
    void pointHome() {
        System.setProperty("user.home", home.toString());
        System.clearProperty("kickabout.autologin");
        System.clearProperty("kickabout.authfallback");
    }

    static int wire(int action, String a, String b) throws Exception {
        try (Socket s = new Socket("127.0.0.1", server.socket.getLocalPort())) {
            return AuthWire.roundTrip(s.getInputStream(), s.getOutputStream(), action,
                    new byte[][] {AuthWire.utf8(a), AuthWire.utf8(b)}).status;
        }
    }

    /** Creates an account on the server; returns the reset code it printed. */
    static String account(String user, String pass) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            assertEquals(0, wire(2, user, pass));
        } finally {
            System.setOut(out);
        }
        Matcher m = Pattern.compile("created " + user + "; reset code ([0-9a-f]{40})").matcher(log.toString());
        assertTrue(m.find(), log.toString());
        return m.group(1);
    }

    /** A fresh copy of the client's classes (so each run starts from the game's first frame). */
    static final class Game {
        final ClassLoader loader = new URLClassLoader(
                new URL[] {AuthWire.class.getProtectionDomain().getCodeSource().getLocation()},
                AuthScreensTest.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (name.contains(".")) return super.loadClass(name, resolve);
                synchronized (getClassLoadingLock(name)) {
                    Class<?> c = findLoadedClass(name);
                    try {
                        return c != null ? c : findClass(name);
                    } catch (ClassNotFoundException e) {
                        return super.loadClass(name, resolve);
                    }
                }
            }
        };

        Game() {
            frame();
        }

        Class<?> cls(String name) throws Exception {
            return loader.loadClass(name);
        }

        <T> T make(String cls, Class<?>[] types, Object... args) throws Exception {
            Constructor<?> c = cls(cls).getDeclaredConstructor(types);
            c.setAccessible(true);
            return (T) c.newInstance(args);
        }

        Object call(String cls, String method, Object... args) {
            try {
                for (Method m : cls(cls).getDeclaredMethods()) {
                    if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                        m.setAccessible(true);
                        return m.invoke(null, args);
                    }
                }
                throw new NoSuchMethodException(method);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }

        /** A field of a class (named) or of an object. */
        Field field(Object owner, String name) throws Exception {
            Field f = (owner instanceof String ? cls((String) owner) : owner.getClass()).getDeclaredField(name);
            f.setAccessible(true);
            return f;
        }

        Object get(Object owner, String name) {
            try {
                return field(owner, name).get(owner instanceof String ? null : owner);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }

        void frame() {
            call("AuthScreens", "frame", true);
        }

        void type(String text) {
            for (char c : text.toCharArray()) call("AuthScreens", "pushKey", 0, c);
            frame();
        }

        void key(int code) {
            call("AuthScreens", "pushKey", code, '\0');
            frame();
        }

        /** Empties the focused field, then types. */
        void retype(String text) {
            for (int i = 0; i < 40; i++) call("AuthScreens", "pushKey", 8, '\0');
            frame();
            type(text);
        }

        /** Types into the current screen's fields, Tab between them. */
        void fill(String... values) {
            for (int i = 0; i < values.length; i++) {
                if (i > 0) key(9);
                type(values[i]);
            }
        }

        /** Clicks the middle of a widget kept in an AuthScreens field. */
        void click(String widget) {
            Object w = get("AuthScreens", widget);
            call("AuthScreens", "pushClick", (int) get(w, "left") + (int) get(w, "width") / 2,
                    (int) get(w, "top") + (int) get(w, "height") / 2);
            frame();
        }

        String value(String field) {
            return get(get("AuthScreens", field), "value").toString();
        }

        String status() {
            return (String) get("AuthScreens", "status");
        }

        /** Runs frames until the request in flight has been answered; returns the status line. */
        String settle() throws Exception {
            for (int i = 0; i < 1000; i++) {
                frame();
                if (!(boolean) get("AuthScreens", "requestInFlight") && get("AuthScreens", "pendingStatus") == null) {
                    return status();
                }
                Thread.sleep(10);
            }
            throw new AssertionError("no answer");
        }

        Object identity() throws Exception {
            for (int i = 0; i < 300 && get("PlayerIdentity", "username") == null; i++) Thread.sleep(10);
            return get("PlayerIdentity", "username");
        }
    }

    @Test
    void createAccountAppliesTheRulesThenReturnsToLoginPrefilled() throws Exception {
        Game g = new Game();
        g.click("bGotoCreate");
        g.fill("a", "short", "short");
        g.key(10);
        assertTrue(g.status().startsWith("Username must be 2-12"), g.status());
        g.key(9);
        g.retype("Ann  Lee");
        g.key(10);
        assertTrue(g.status().startsWith("Username must be 2-12"), g.status());
        g.retype("Ann Lee");
        g.key(10);
        assertEquals("Password too short (minimum 10 characters).", g.status());
        g.key(9);
        g.retype("long enough pw");
        g.key(9);
        g.retype("long enough pX");
        g.key(10);
        assertEquals("Passwords do not match.", g.status());
        g.retype("long enough pw");
        g.click("bCreate");
        assertEquals("Creating account...", g.status());
        assertEquals("Account created -- log in to continue.", g.settle());
        assertEquals(0, g.get("AuthScreens", "screen"));
        assertEquals("Ann Lee", g.value("fLoginUser"));
        assertEquals(0, wire(1, "Ann Lee", "long enough pw"));

        g.click("bGotoCreate");
        g.key(10);
        assertEquals("That username is already taken.", g.settle());
    }

    @Test
    void loginHandsTheIdentityToTheGameOnce() throws Exception {
        account("Bo_1", "bo password 1");
        Game g = new Game();
        g.key(10);
        assertEquals("Enter your username and password.", g.status());
        g.fill("Bo_1", "wrong password");
        g.click("bLogin");
        assertEquals("Invalid username or password.", g.settle());
        assertNull(g.get("LoginSession", "wireIdentity"));

        g.retype("bo password 1");
        g.key(10);
        assertEquals("Entering the game...", g.settle());
        assertEquals("Bo_1@kal.local", g.get("LoginSession", "wireIdentity"));
        assertEquals("Bo_1@kal.local", g.get("LoginCredentials", "account"));
        assertEquals("Bo_1", g.identity());

        g.click("bLogin");
        assertEquals("Already logged in this session -- please restart the game to log in again.", g.status());
    }

    @Test
    void rememberUsernameIsSavedWithoutPasswordAndPrefillsNextStart() throws Exception {
        Game g = new Game();
        g.fill("Cy", "secret text 99");
        g.click("bRememberBox");
        Properties p = new Properties();
        try (Reader in = Files.newBufferedReader(home.resolve("login-prefs.properties"))) {
            p.load(in);
        }
        assertEquals(Map.of("rememberUsername", "true", "username", "Cy"), new HashMap<>(p));

        Game next = new Game();
        next.type("pw");
        assertEquals("Cy", next.value("fLoginUser"));
        assertEquals("pw", next.value("fLoginPass"));
    }

    @Test
    void resetPasswordChecksTheCodeAndTheNewPassword() throws Exception {
        String code = account("Dee", "first password");
        Game g = new Game();
        g.click("bGotoReset");
        g.fill("12345", "second password", "second password");
        g.key(10);
        assertEquals("Reset code must be 40 hex characters.", g.status());
        g.key(9);
        g.retype("ab".repeat(20));
        g.key(10);
        assertEquals("Invalid or expired reset code.", g.settle());
        g.retype(code.toUpperCase());
        g.click("bReset");
        assertEquals("Password reset. Log in with your new password.", g.settle());
        assertEquals(0, g.get("AuthScreens", "screen"));
        assertEquals(1, wire(1, "Dee", "first password"));
        assertEquals(0, wire(1, "Dee", "second password"));
    }

    @Test
    void keysAndClicksReachTheFieldsThroughTheHooks() throws Exception {
        Game g = new Game();
        KeyEventDispatcher keys = g.make("AuthKeyDispatcher", new Class<?>[] {java.applet.Applet.class}, (Object) null);
        MouseAdapter mouse = g.make("AuthMouseListener", new Class<?>[] {g.cls("MouseHookInstaller")}, (Object) null);
        Canvas c = new Canvas();
        for (char ch : "Ed\u007f".toCharArray()) {
            assertFalse(keys.dispatchKeyEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, ch)));
        }
        keys.dispatchKeyEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_BACK_SPACE, '\b'));
        keys.dispatchKeyEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_TAB, '\t'));
        keys.dispatchKeyEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'x'));
        g.frame();
        assertEquals("E", g.value("fLoginUser"));
        assertEquals("x", g.value("fLoginPass"));
        assertEquals("*", g.get(g.get(g.get("AuthScreens", "fLoginPass"), "text"), "caption").toString().replace("|", ""));

        Object box = g.get(g.get("AuthScreens", "fLoginUser"), "box");
        int x = (int) g.get(box, "left") + 3, y = (int) g.get(box, "top") + 3;
        for (int button : new int[] {MouseEvent.BUTTON3, MouseEvent.BUTTON1}) {
            mouse.mousePressed(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false, button));
            g.frame();
            g.type("r");
        }
        assertEquals("Er", g.value("fLoginUser"));
        assertEquals("xr", g.value("fLoginPass"));

        g.click("bGotoCreate");
        g.type("x".repeat(20));
        assertEquals("x".repeat(12), g.value("fCreateUser"));
        g.key(27);
        assertEquals(0, g.get("AuthScreens", "screen"));
    }

    @Test
    void internalErrorShowsTheFatalScreenWhoseButtonRestarts() throws Exception {
        Game g = new Game();
        g.field("AuthScreens", "forceErrorNextFrame").set(null, true);
        g.frame();
        assertTrue((boolean) g.call("AuthScreens", "isFailed"));
        assertTrue((boolean) g.call("AuthScreens", "active"));
        g.click("bGotoCreate");
        assertEquals(0, g.get("AuthScreens", "screen"));

        java.util.List<String> seen = new ArrayList<>();
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkExec(String cmd) { seen.add("exec " + cmd); throw new SecurityException(); }
            @Override public void checkExit(int status) { seen.add("exit " + status); throw new SecurityException(); }
        });
        try {
            g.click("failRestartButton");
        } finally {
            System.setSecurityManager(before);
        }
        assertEquals(2, seen.size(), seen.toString());
        assertTrue(seen.get(0).endsWith("javaw.exe"), seen.get(0));
        assertEquals("exit 0", seen.get(1));
    }

    @Test
    void oldFormMessageAndTheFallbackOption() throws Exception {
        Game g = new Game();
        g.call("DownloadDialog", "showDialog", "Your session has expired.", (byte) 7, null);
        g.frame();
        assertTrue((boolean) g.call("AuthScreens", "isFailed"));
        assertEquals("Your session has expired.", g.get("AuthScreens", "failHeadline"));

        System.setProperty("kickabout.authfallback", "true");
        Game f = new Game();
        Object title = f.make("TitleScreen", new Class<?>[0]);
        f.field("ScreenHolder", "current").set(null, title);
        f.field("MenuStateTracker", "tickCount").set(null, 20);
        ((Runnable) f.make("TitleFormSilencer", new Class<?>[0])).run();
        assertNotSame(title, f.get("ScreenHolder", "current"));
        f.field("AuthScreens", "forceErrorNextFrame").set(null, true);
        f.frame();
        assertFalse((boolean) f.call("AuthScreens", "active"));
        assertFalse((boolean) f.call("AuthScreens", "isFailed"));
        assertSame(title, f.get("ScreenHolder", "current"));
    }

    @Test
    void autologinLogsInOnTheFirstFrame() throws Exception {
        account("Fay", "fay password");
        System.setProperty("kickabout.autologin", "Fay:fay password");
        Game g = new Game();
        assertEquals("Entering the game...", g.settle());
        assertEquals("Fay", g.identity());
    }

    @Test
    void unreachableServerIsReported() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            System.setProperty("kickabout.authport", String.valueOf(s.getLocalPort()));
        }
        Game g = new Game();
        System.setProperty("kickabout.authport", String.valueOf(server.socket.getLocalPort()));
        g.fill("Gus", "any password");
        g.key(10);
        assertEquals("Could not reach the login server. Please try again.", g.settle());
    }

    @Test
    void debugF2ClicksReturnToMenuThenTheLobbyOnceTheMenuShows() throws Exception {
        Game g = new Game();
        Canvas canvas = new Canvas();
        java.util.List<String> clicks = Collections.synchronizedList(new ArrayList<>());
        canvas.addMouseListener(new MouseAdapter() {
            @Override public void mousePressed(MouseEvent e) { clicks.add(e.getX() + "," + e.getY()); }
        });
        Object session = g.get("ScreenHolder", "session");
        Field id = g.field(session, "screenId");
        id.setInt(session, 3);
        Thread t = new Thread((Runnable) g.make("MenuClickSequencer",
                new Class<?>[] {g.cls("AuthKeyDispatcher"), Component.class}, null, canvas));
        t.start();
        Thread.sleep(200);
        assertTrue(clicks.isEmpty());
        id.setInt(session, 0);
        t.join(2000);
        assertEquals(java.util.List.of("173,230"), clicks);

        assumeFalse(GraphicsEnvironment.isHeadless());
        java.applet.Applet applet = new java.applet.Applet();
        applet.add(canvas);
        clicks.clear();
        KeyEventDispatcher keys = g.make("AuthKeyDispatcher", new Class<?>[] {java.applet.Applet.class}, applet);
        keys.dispatchKeyEvent(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_F2, KeyEvent.CHAR_UNDEFINED));
        for (int i = 0; i < 100 && clicks.size() < 2; i++) Thread.sleep(20);
        assertEquals(java.util.List.of("101,347", "173,230"), clicks);
    }
}
