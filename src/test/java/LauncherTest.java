import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import net.tallenex.loaders.Hook;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The launcher's jobs, each from where the launcher or the game starts it. Needs a display (Xvfb). */
class LauncherTest {
    @TempDir Path home;
    String realHome;

    @BeforeEach
    void isolate() {
        realHome = System.getProperty("user.home");
        System.setProperty("user.home", home.toString());
        System.setProperty("kickabout.insecure", "true");
        System.setProperty("kickabout.nopresence", "true");
    }

    @AfterEach
    void restore() {
        System.setProperty("user.home", realHome);
        for (String key : new String[] {"kickabout.scale", "kickabout.choosesize", "kickabout.insecure",
                "kickabout.nopresence", "kickabout.cachedir", "kickabout.windowpos", "kickabout.authui"}) {
            System.clearProperty(key);
        }
        for (Frame f : Frame.getFrames()) {
            // The applet's frame loop draws on the shared raster: stop it with its window.
            if (f instanceof JFrame && ((JFrame) f).getContentPane().getComponentCount() > 0
                    && ((JFrame) f).getContentPane().getComponent(0) instanceof Kickabout) {
                ((Kickabout) ((JFrame) f).getContentPane().getComponent(0)).stop();
            }
            f.dispose();
        }
    }

    static JFrame launch() {
        StandaloneAppletContext.main(new String[0]);
        for (Frame f : Frame.getFrames()) {
            if (f.isDisplayable() && f instanceof JFrame) return (JFrame) f;
        }
        return fail("no game window");
    }

    @Test
    void coldLaunchOpensTheScaledWindowWithTheRunningApplet() throws Exception {
        Files.write(home.resolve("kickabout_size.pref"), "1.5".getBytes());
        System.setProperty("kickabout.authui", "true");
        JFrame frame = launch();
        Component applet = frame.getContentPane().getComponent(0);
        assertTrue(applet instanceof Kickabout);
        assertEquals(960, applet.getWidth());
        assertEquals(720, applet.getHeight());
        assertNotNull(StandaloneAppletContext.findCanvas((Kickabout) applet));
        assertEquals("43594", ((Kickabout) applet).getParameter("gameport1"));
        // The login hooks: the mouse listener on the canvas and the silenced title form.
        Component canvas = StandaloneAppletContext.findCanvas((Kickabout) applet);
        for (int i = 0; i < 50 && !(ScreenHolder.current instanceof AuthNoopScreen); i++) Thread.sleep(100);
        assertTrue(ScreenHolder.current instanceof AuthNoopScreen);
        assertTrue(java.util.Arrays.stream(canvas.getMouseListeners()).anyMatch(l -> l instanceof AuthMouseListener));
    }

    @Test
    void explicitScalesAreClampedAndWinOverTheSavedOne() {
        StandaloneAppletContext.saveScale(1.5);
        System.setProperty("kickabout.scale", "3.0");
        JFrame frame = launch();
        assertEquals(1280, frame.getContentPane().getComponent(0).getWidth());
        assertEquals("2.0", System.getProperty("kickabout.scale"));
    }

    @Test
    void theChooserGivesItsScaleAndRemembersIt() throws Exception {
        Files.write(home.resolve("kickabout_size.pref"), "1.0".getBytes());
        System.setProperty("kickabout.choosesize", "true");
        Thread clicker = new Thread(() -> {
            for (int i = 0; i < 200; i++) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing()) {
                        try {
                            SwingUtilities.invokeAndWait(() -> {
                                press(w, "Large (2x)");
                                press(w, "Play");
                            });
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                        return;
                    }
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        clicker.start();
        JFrame frame = launch();
        clicker.join();
        assertEquals(1280, frame.getContentPane().getComponent(0).getWidth());
        assertEquals("2.0", new String(Files.readAllBytes(home.resolve("kickabout_size.pref"))));
    }

    static void press(Component c, String text) {
        if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
            ((AbstractButton) c).doClick();
        } else if (c instanceof java.awt.Container) {
            for (Component k : ((java.awt.Container) c).getComponents()) press(k, text);
        }
    }

    @Test
    void theChoiceListenerMapsEachButtonAndSavesOnlyWhenTicked() {
        JRadioButton small = new JRadioButton();
        JRadioButton medium = new JRadioButton();
        double[] result = {0};
        medium.setSelected(true);
        new ScaleChoiceListener(small, medium, result, new JCheckBox("", true), new JDialog()).actionPerformed(null);
        assertEquals(1.5, result[0]);
        assertTrue(new File(home.toFile(), "kickabout_size.pref").exists());
        medium.setSelected(false);
        new File(home.toFile(), "kickabout_size.pref").delete();
        new ScaleChoiceListener(small, medium, result, new JCheckBox("", false), new JDialog()).actionPerformed(null);
        assertEquals(2.0, result[0]);
        assertFalse(new File(home.toFile(), "kickabout_size.pref").exists());
    }

    @Test
    void reloadSignalRelaunchesWithTheSessionOnceAndWithinTheCap() throws Exception {
        // A stand-in java binary records the command line it was started with.
        File bin = home.resolve("jdk/bin").toFile();
        bin.mkdirs();
        File log = home.resolve("started.txt").toFile();
        File java = new File(bin, "java");
        Files.write(java.toPath(), ("#!/bin/sh\necho \"$@\" >> " + log + "\n").getBytes());
        java.setExecutable(true);
        String realJava = System.getProperty("java.home");
        System.setProperty("java.home", home.resolve("jdk").toString());
        System.setProperty("kickabout.windowpos", "30,40");
        Constructor<StandaloneAppletContext> ctor = StandaloneAppletContext.class.getDeclaredConstructor(
            URL.class, int.class, String.class, String.class);
        ctor.setAccessible(true);
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) {}
            @Override public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            StandaloneAppletContext ctx = ctor.newInstance(new URL("http://127.0.0.1/"), 1, null, "yes");
            assertThrows(SecurityException.class, () -> ctx.showDocument(new URL("http://127.0.0.1/a/reload.ws/s=ABC/x")));
            ctx.showDocument(new URL("http://127.0.0.1/reload.ws?session=XYZ"));
            ctx.showDocument(new URL("http://127.0.0.1/other.ws?session=XYZ"), "_self");
            StandaloneAppletContext last = ctor.newInstance(new URL("http://127.0.0.1/"), 3, null, "yes");
            last.showDocument(new URL("http://127.0.0.1/reload.ws?session=XYZ"));
            Field stamp = StandaloneAppletContext.class.getDeclaredField("lastReloadMillis");
            stamp.setAccessible(true);
            stamp.setLong(ctx, System.currentTimeMillis() - 2001);
            assertThrows(SecurityException.class, () -> ctx.showDocument(new URL("http://127.0.0.1/reload.ws?session=XYZ")));
        } finally {
            System.setSecurityManager(before);
            System.setProperty("java.home", realJava);
        }
        for (int i = 0; i < 50 && (!log.exists() || Files.readAllLines(log.toPath()).size() < 2); i++) Thread.sleep(100);
        java.util.List<String> started = Files.readAllLines(log.toPath());
        // The two relaunched processes run side by side, so their lines may land in either order.
        started.sort(null);
        assertEquals(2, started.size());
        assertTrue(started.get(0).contains("-Dkickabout.windowpos=30,40"));
        assertTrue(started.get(0).contains("-Dkickabout.insecure=true"));
        assertTrue(started.get(0).endsWith("LocalAppletHost 2 session=ABC member=no"));
        assertTrue(started.get(1).endsWith("LocalAppletHost 2 session=XYZ member=no"));
    }

    @Test
    void presenceFollowsTheGameStateAfterItsFirstWait() throws Exception {
        Field status = DiscordPresence.class.getDeclaredField("status");
        status.setAccessible(true);
        DiscordPresence.INSTANCE.run(); // no Windows pipe here: returns at once
        LobbyState.inLobby = true;
        Thread loop = new Thread(DiscordPresence.INSTANCE::runStatusLoop);
        loop.setDaemon(true);
        loop.start();
        try {
            Thread.sleep(29000);
            assertEquals("In the menus", status.get(DiscordPresence.INSTANCE));
            for (int i = 0; i < 60 && !"In the lobby".equals(status.get(DiscordPresence.INSTANCE)); i++) Thread.sleep(100);
            assertEquals("In the lobby", status.get(DiscordPresence.INSTANCE));
            LobbyState.inLobby = false;
            for (int i = 0; i < 40 && !"In the menus".equals(status.get(DiscordPresence.INSTANCE)); i++) Thread.sleep(100);
            assertEquals("In the menus", status.get(DiscordPresence.INSTANCE));
        } finally {
            loop.interrupt();
            LobbyState.inLobby = false;
        }

        // The activity frame: opcode then payload length, little-endian, then the JSON.
        File file = home.resolve("pipe").toFile();
        Field pipe = DiscordPresence.class.getDeclaredField("pipe");
        pipe.setAccessible(true);
        try (java.io.RandomAccessFile raf = new java.io.RandomAccessFile(file, "rw")) {
            pipe.set(DiscordPresence.INSTANCE, raf);
            Method send = DiscordPresence.class.getDeclaredMethod("sendActivity");
            send.setAccessible(true);
            send.invoke(DiscordPresence.INSTANCE);
        }
        byte[] frame = Files.readAllBytes(file.toPath());
        int length = (frame[4] & 0xff) | (frame[5] & 0xff) << 8;
        assertEquals(1, frame[0]);
        assertEquals(frame.length - 8, length);
        assertTrue(new String(frame, 8, length, "UTF-8").contains("\"details\":\"In the menus\""));
    }

    @Test
    void theCursorTrapTurnsItselfOffWhereUser32CannotLoad() throws Exception {
        JFrame frame = new JFrame("trap");
        java.awt.Canvas canvas = new java.awt.Canvas();
        canvas.setPreferredSize(new java.awt.Dimension(100, 80));
        frame.add(canvas);
        frame.pack();
        frame.setVisible(true);
        frame.toFront();
        frame.requestFocus();
        for (int i = 0; i < 50 && !frame.isActive(); i++) Thread.sleep(100);
        Field broken = TrapClip.class.getDeclaredField("broken");
        broken.setAccessible(true);
        broken.setBoolean(null, false); // the applet's frame loop of an earlier test may have tried already
        TrapClip.tick(canvas, true);
        assertTrue(broken.getBoolean(null));
        TrapClip.suspend();
        TrapClip.release();
    }

    @Test
    void theCacheFolderIsTakenFromTheSettingAndCreated() {
        File dir = home.resolve("a/cache").toFile();
        System.setProperty("kickabout.cachedir", dir.getPath());
        assertEquals(new File(dir, "main_file_cache.dat2"), Hook.cacheRedirect("ignored", "main_file_cache.dat2"));
        assertTrue(dir.isDirectory());
    }

    @Test
    void aTeamChoiceAgainstTheKnownSideIsRewritten() {
        assertEquals(3, TeamSelectFix.wire(0, 1));
        assertEquals(-1, TeamSelectFix.local(0, 1));
        assertEquals(1, TeamSelectFix.wire(-1, 1));
        assertEquals(0, TeamSelectFix.local(0, 0));
        assertEquals(5, TeamSelectFix.wire(0, 5));
    }
}
