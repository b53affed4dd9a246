/*
 * Boots the game as a desktop program. main may self-update on a cold start, opens TLS tunnels for
 * game and auth traffic, picks a window scale, then builds one object that serves as both applet
 * stub and applet context for the Kickabout applet inside a JFrame. Launch settings travel through
 * system properties: main and the tunnel starters write them, and relaunchWithSession copies
 * selected ones into the child's command line. The applet's showDocument calls go to handleReload,
 * which on a reload.ws URL spawns a new process carrying the session and exits this one, capped by
 * a relaunch count passed as the first argument. The static helpers findCanvas and sendClick are
 * shared with the key, mouse and sequencer classes.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.math.BigInteger;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Embeds the applet in a standalone Swing window, acting as its applet stub
 * and applet context.
 *
 * `kickabout.port` and `kickabout.host` override the endpoint; `host`
 * defaults to 127.0.0.1.
 */
public final class StandaloneAppletContext implements AppletContext, AppletStub {

  /**
   * Safety cap on the client's self-restart loop.
   */
  private static final int MAX_RELAUNCHES = 3;

  /**
   * Public key (base64 DER) handed to the updater to verify downloaded files.
   */
  private static final String PUBLIC_KEY =
      "MIIBojANBgkqhkiG9w0BAQEFAAOCAY8AMIIBigKCAYEA6w1mfJ0TtOH3wjHt4jXo"
    + "xd6JZHq3t7J7Yg1eAY/SA89aGJOW3Pz02gRq087RdKXey3lYnf6uJTpEcZIt"
    + "H7OaSQhuuzTuLX00KGZAZvt4ZizZzX9RHQy/ccXgv+bNCT9FIqzFXkeXa4Bt"
    + "1Sz8xyA3I6HsMXKRzufNQFx/+3Qe343sKedE2b8SGyCLoovlHYb8OPpvggW/"
    + "cWmDQVJUqjIrHwBFSNP68b66PpCw4p6hPRhGYTbkFQalqzizCMuxAH6UOnLN"
    + "qqOaGG+7zJXLSU+AukSEyu7eLD38SJGICvGN00BmtgUEvKOaMZTrBCQJpzYp"
    + "td0Aihza1Ajf0YJfm8XnB86O4uctiHXtWNvKUy1xK9JXfLRW+CIb+Ne+Nqjz"
    + "oKtDjoWz2Lid1v5mv6YIe89VTpMXo9hlm643qrtK8GFJWSoPoAGeUcKxgOTg"
    + "hUHq83VTB2GfJzIL7UrYJjRKH8VdK/0Q2dv2KLDA70odj6O390tm2IRs/km2"
    + "SSPSP/er5i8BAgMBAAE=";

  /**
   * Pinned SHA-256 certificate fingerprints for the client's TLS connections.
   */
  private static final String[] PINNED_HASHES = {
    "3367a6d4eae04200392d7af95e20925b6989d01538c298adf050a87222f1b63c"
  };

  private final URL documentBase;
  /**
   * Applet parameters returned by getParameter; filled only at construction, so any other name
   * yields null.
   */
  private final Map parameters = new HashMap();
  private Applet applet;
  /**
   * Number of relaunches before this process, taken from the first command-line argument;
   * relaunchWithSession passes one more and stops once that would exceed MAX_RELAUNCHES.
   */
  private final int relaunchCount;

  // Debounce for the reload.ws handler; we want exactly one relaunch.
  private long lastReloadMillis = 0;

  private StandaloneAppletContext(URL documentBase, int relaunchCount, String session, String member) {
    this.documentBase = documentBase;
    this.relaunchCount = relaunchCount;

    // Both game ports get this value. By now startTlsHost has replaced kickabout.port with the
    // local tunnel port, unless insecure mode is on; 43594 applies only when the property is
    // unset.
    String gameport = System.getProperty("kickabout.port", "43594");

    parameters.put("gameport1", gameport);
    parameters.put("gameport2", gameport);
    parameters.put("servernum", "1");
    parameters.put("gamecrc", "0");
    parameters.put("instanceid", "0");
    parameters.put("member", member);
    parameters.put("lang", "0");
    parameters.put("affid", "0");
    parameters.put("simplemode", "false");
    // Left out when null, so getParameter("session") returns null on launches without a session=
    // argument.
    if (session != null) {
      parameters.put("session", session);
    }
  }


  /**
   * Starts a fresh JVM running LocalAppletHost with this JVM's start-up arguments and class path
   * but no program arguments, so the child reads a relaunch count of 0. System.exit is reached
   * even when starting the child fails.
   */
  static void relaunchProcess() {
    try {
      String javaBin = System.getProperty("java.home") + File.separator
          + "bin" + File.separator + "javaw.exe";
      String classpath = System.getProperty("java.class.path");
      List cmd = new ArrayList();
      cmd.add(javaBin);
      // Copies the options given at JVM start-up, such as -D properties; properties set later
      // through System.setProperty are not part of this list.
      cmd.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments());
      cmd.add("-cp");
      cmd.add(classpath);
      cmd.add(LocalAppletHost.class.getName());

      ProcessBuilder pb = new ProcessBuilder(cmd);
      pb.directory(new File(System.getProperty("user.dir")));
      // Discard the child's output so the pipe can't fill and block it.
      pb.redirectOutput(new File("NUL"));
      pb.redirectError(new File("NUL"));
      pb.start();
      System.out.println("[restart] relaunched: " + cmd);
    } catch (Throwable t) {
      t.printStackTrace();
    }
    System.exit(0);
  }

  static void main(String[] args) {
    // A missing first argument means a cold start; a non-numeric one throws NumberFormatException
    // and aborts the launch.
    int relaunchCount = args.length > 0 ? Integer.parseInt(args[0]) : 0;

    // Self-update, on cold launches only (not on in-process relaunches). No-op when
    // -Dkickabout.updateurl is unset. If the installation can't be verified, refuse to launch.
    if (relaunchCount == 0) {
      String updateUrl = System.getProperty("kickabout.updateurl");
      if (updateUrl != null && updateUrl.length() > 0) {
        String installDir = System.getProperty("kickabout.installdir",
            System.getProperty("user.dir", "."));
        // A false result means the installation could not be verified; main then logs, shows an
        // error dialog and returns without creating any window.
        boolean completed = Updater.applyUpdate(updateUrl, installDir, PUBLIC_KEY);
        if (!completed) {
          String reason = "Kickabout League Reborn could not verify its own "
              + "installation after an interrupted update and has stopped to avoid running a "
              + "mixed/inconsistent build.\n\nPlease reinstall the game. If this keeps happening, "
              + "contact support and mention the file " + installDir + "\\.kal-update-BLOCKED for "
              + "details.";
          System.out.println("[boot] update installation BLOCKED -- refusing to launch. " + reason);
          try {
            JOptionPane.showMessageDialog(null, reason, "Kickabout League Reborn -- installation blocked",
              JOptionPane.ERROR_MESSAGE);
          } catch (Throwable ignore) { /* headless: the console already has the reason */ }
          return;
        }
      }
    }

    // Presence updates; opt-out via -Dkickabout.nopresence=true.
    if (!Boolean.getBoolean("kickabout.nopresence")) {
      DiscordPresence.start("In the menus");
    }

    String sessionHint = null;
    // Session and member hints are positional: session only as args[1] and member only as args[2],
    // each recognized by its prefix. For example {"1","session=abc","member=no"} gives sessionHint
    // "abc" and member "no".
    if (args.length > 1 && args[1].startsWith("session=")) {
      sessionHint = args[1].substring("session=".length());
    }

    // The default "yes" applies to cold launches; relaunchWithSession always passes member=no.
    String member = "yes";
    if (args.length > 2 && args[2].startsWith("member=")) {
      member = args[2].substring("member=".length());
    }

    // Game and auth traffic go through local TLS tunnels, with
    // -Dkickabout.insecure=true as a dev opt-out.
    String host = System.getProperty("kickabout.host", "127.0.0.1");
    boolean insecure = Boolean.getBoolean("kickabout.insecure");

    String connectHost = startTlsHost(host, insecure);
    // Publishes kickabout.authhost and kickabout.authport; a failure in either tunnel throws and
    // ends main before any window appears.
    startAuthTlsTunnel(host, insecure);

    URL base;
    try {
      // A malformed host makes this throw MalformedURLException, which sneakyThrow rethrows
      // without wrapping.
      base = new URL("http://" + connectHost + "/");
    } catch (Exception e) {
      throw sneakyThrow(e);
    }

    StandaloneAppletContext ctx = new StandaloneAppletContext(base, relaunchCount, sessionHint, member);

    // Set the game's modulus to one before the applet starts.
    RsaKeys.modulus = BigInteger.ONE;

    // Pick window scale [1.0, 2.0]. Without an explicit scale, a saved choice is reused;
    // otherwise the chooser is shown. -Dkickabout.choosesize=true forces the chooser.
    double scale;
    // A relaunch never shows the chooser: it uses the scale that relaunchWithSession forwarded as
    // kickabout.scale, or 1.0 when that is absent.
    if (relaunchCount > 0) {
      scale = Double.parseDouble(System.getProperty("kickabout.scale", "1.0"));
    } else {
      // On a cold start the precedence is: forced chooser, then the explicit property, then the
      // saved file, then the chooser. An unparsable property throws NumberFormatException here.
      Double explicit = System.getProperty("kickabout.scale") != null
          ? Double.valueOf(System.getProperty("kickabout.scale")) : null;
      Double saved = readSavedScale();
      if (Boolean.getBoolean("kickabout.choosesize")) {
        scale = chooseScale();
      } else if (explicit != null) {
        scale = explicit;
      } else if (saved != null) {
        scale = saved;
      } else {
        scale = chooseScale();
      }
    }
    // Clamps to [1.0, 2.0]; for example a saved 2.5 becomes 2.0 and 0.8 becomes 1.0, so the canvas
    // ranges from 640x480 to 1280x960.
    if (scale < 1.0) scale = 1.0;
    if (scale > 2.0) scale = 2.0;
    // Propagate to anything reading kickabout.scale later (re-launches).
    System.setProperty("kickabout.scale", String.valueOf(scale));
    // The window is 640x480 grown by `scale`.
    int canvasW = (int) Math.round(640 * scale);
    // For example, scale 1.5 gives 960x720; rounding covers scales whose product is not a whole
    // number.
    int canvasH = (int) Math.round(480 * scale);

    Applet applet = new Kickabout();
    // The stub must be set before init so the applet's getParameter and getDocumentBase calls
    // reach this context.
    applet.setStub(ctx);
    applet.setPreferredSize(new Dimension(canvasW, canvasH));
    applet.setSize(canvasW, canvasH);
    // Kept so relaunchWithSession can read the window position and applet width, then stop and
    // destroy the applet.
    ctx.applet = applet;

    JFrame frame = new JFrame("Kickabout League Reborn");
    frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
    frame.setResizable(false);
    Image appIcon = loadIcon();
    if (appIcon != null) frame.setIconImage(appIcon);
    frame.getContentPane().add(applet, BorderLayout.CENTER);
    // pack sizes the frame to the applet's preferred size plus decorations, and must come before
    // positioning so centering uses the final size.
    frame.pack();

    // Relaunches inherit the previous frame's screen position via the
    // kickabout.windowpos property so the window doesn't jump around.
    String windowPos = System.getProperty("kickabout.windowpos");
    if (windowPos != null) {
      // Expects two integers as "x,y", the format relaunchWithSession writes; a malformed value
      // throws and aborts main.
      String[] parts = windowPos.split(",");
      frame.setLocation(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
    } else {
      frame.setLocationRelativeTo(null);
    }

    frame.setVisible(true);

    // Bring the window to the front and grab focus once it is up.
    frame.setAlwaysOnTop(true);
    frame.toFront();
    frame.requestFocus();
    // Cleared right after raising so the window does not stay above other programs.
    frame.setAlwaysOnTop(false);

    // Called directly, after the frame is visible, because no browser drives the applet life
    // cycle.
    applet.init();
    applet.start();

    // With kickabout.authui=true, key presses and left clicks on the game canvas
    // are forwarded to AuthScreens, and the form silencer is started.
    if (Boolean.getBoolean("kickabout.authui")) {
      // The dispatcher sees every key event in the application before normal delivery and never
      // consumes one, since it always returns false.
      KeyboardFocusManager.getCurrentKeyboardFocusManager()
        .addKeyEventDispatcher(new AuthKeyDispatcher(applet));
      System.out.println("[authui] key dispatcher installed");

      // Daemon threads, so neither the canvas poll nor the silencer keeps the JVM alive once the
      // frame has closed.
      Thread mouseThread = new Thread(new MouseHookInstaller(applet), "authui-mouse-hook");
      mouseThread.setDaemon(true);
      mouseThread.start();

      Thread silencerThread = new Thread(new TitleFormSilencer(), "authui-form-silencer");
      silencerThread.setDaemon(true);
      silencerThread.start();
    }
  }

  /**
   * Depth-first search that returns the first Canvas in component order, testing a child before
   * descending into it. Returns null when there is none, for instance before the applet has
   * created its canvas.
   */
  static Component findCanvas(Container c) {
    Component[] kids = c.getComponents();
    for (int i = 0; i < kids.length; i++) {
      if (kids[i] instanceof Canvas) return kids[i];
      if (kids[i] instanceof Container) {
        Component r = findCanvas((Container) kids[i]);
        if (r != null) return r;
      }
    }
    return null;
  }

  /**
   * Dispatches press, release and click synchronously to the canvas, imitating one left click at
   * (x,y) with no modifiers and click count 1. The release and click are stamped 10 ms after the
   * press.
   */
  static void sendClick(Component canvas, int x, int y) {
    long now = System.currentTimeMillis();
    canvas.dispatchEvent(new MouseEvent(canvas,
      MouseEvent.MOUSE_PRESSED,
      now, 0, x, y, 1, false, MouseEvent.BUTTON1));
    canvas.dispatchEvent(new MouseEvent(canvas,
      MouseEvent.MOUSE_RELEASED,
      now + 10, 0, x, y, 1, false, MouseEvent.BUTTON1));
    canvas.dispatchEvent(new MouseEvent(canvas,
      MouseEvent.MOUSE_CLICKED,
      now + 10, 0, x, y, 1, false, MouseEvent.BUTTON1));
  }

  /**
   * Connectivity is TLS-only by default. If startup cannot establish the TLS tunnel, fail
   * the launch rather than falling back to plaintext. Plaintext remains available only
   * for the explicit local-development escape hatch.
   */
  static String startTlsHost(String host, boolean insecure) {
    // Insecure mode leaves kickabout.port untouched and connects straight to host.
    if (insecure) return host;  // dev escape hatch
    try {
      // The remote side is host at kickabout.tlsport (default 43600), opened with PINNED_HASHES.
      // The returned local port then replaces kickabout.port.
      int localPort = TlsProxy.startProxy(
          0,
          host,
          Integer.getInteger("kickabout.tlsport", 43600).intValue(),
          PINNED_HASHES);
      System.setProperty("kickabout.port", String.valueOf(localPort));
      return "127.0.0.1";
    } catch (Exception e) {
      throw new RuntimeException("TLS is required for launch and failed to start -- "
          + "refusing to fall back to plaintext. Pass -Dkickabout.insecure=true only "
          + "for local development against a localhost dev server: " + e, e);
    }
  }

  /**
   * TLS-wrap the auth service. See {@code startTlsHost}.
   */
  static void startAuthTlsTunnel(String host, boolean insecure) {
    // Insecure mode sets neither kickabout.authhost nor kickabout.authport.
    if (insecure) return;
    try {
      int localPort = TlsProxy.startProxy(
          0,
          host,
          Integer.getInteger("kickabout.authtlsport", 46901).intValue(),
          PINNED_HASHES);
      System.setProperty("kickabout.authhost", "127.0.0.1");
      System.setProperty("kickabout.authport", String.valueOf(localPort));
    } catch (Exception e) {
      throw new RuntimeException("TLS is required for launch and failed to start for the auth "
          + "service -- refusing to fall back to plaintext. Pass -Dkickabout.insecure=true only "
          + "for local development against a localhost dev server: " + e, e);
    }
  }

  // ==== First-launch size picker ====
  // Persisted at ~/kickabout_size.pref as a single number.

  private static File preferencesFile() {
    // Falls back to the working directory when user.home is unset.
    return new File(System.getProperty("user.home", "."), "kickabout_size.pref");
  }

  /**
   * Returns null when the file is missing, unreadable or not a number, so callers treat all three
   * as no saved choice. The value is not range-checked here.
   */
  private static Double readSavedScale() {
    try {
      File f = preferencesFile();
      if (!f.exists()) return null;
      byte[] data = Files.readAllBytes(f.toPath());
      // Decoded with the platform charset and trimmed, so a trailing newline still parses.
      String s = new String(data).trim();
      return Double.valueOf(s);
    } catch (Exception e) {
      return null;
    }
  }

  static void saveScale(double scale) {
    try {
      File f = preferencesFile();
      // Replaces the file's content with the scale's decimal text; any write failure is ignored.
      Files.write(f.toPath(), String.valueOf(scale).getBytes());
    } catch (Exception ignore) {}
  }

  /** The application icon (window + dialogs). */
  private static Image loadIcon() {
    // Looked up on the class path; null when the resource is absent, in which case callers keep
    // the default icon.
    URL u = StandaloneAppletContext.class.getResource("/branding/icon.png");
    return u != null ? new ImageIcon(u).getImage() : null;
  }

  // Shows the modal size chooser and returns the picked scale.
  private static double chooseScale() {
    // A one-element array lets the listener store the choice. If the dialog is closed without
    // pressing Play, 1.0 is returned.
    final double[] result = {1.0};
    // Modal with no owner, so setVisible below blocks main until the dialog is disposed.
    final JDialog dialog = new JDialog((Frame) null, "Kickabout League Reborn", true);
    dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    Image icon = loadIcon();
    if (icon != null) dialog.setIconImage(icon);

    final JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
    panel.setBorder(BorderFactory.createEmptyBorder(20, 24, 20, 24));

    URL splashUrl = StandaloneAppletContext.class.getResource("/branding/splash.png");
    if (splashUrl != null) {
      Image full = new ImageIcon(splashUrl).getImage();
      int panelWidth = 420;
      // Keeps the splash image's aspect ratio at 420 pixels wide; for example an 800x400 image
      // gives a height of 210.
      int scaledHeight = (int) Math.round((double) (panelWidth * full.getHeight(null)) / full.getWidth(null));
      Image scaled = full.getScaledInstance(panelWidth, scaledHeight, Image.SCALE_SMOOTH);
      JLabel logo = new JLabel(new ImageIcon(scaled));
      logo.setAlignmentX(Component.CENTER_ALIGNMENT);
      panel.add(logo);
      panel.add(Box.createVerticalStrut(4));
    }

    Font bodyFont = new Font("SansSerif", Font.PLAIN, 20);
    Font titleFont = new Font("SansSerif", Font.BOLD, 26);
    Font hintFont = new Font("SansSerif", Font.ITALIC, 16);

    JLabel headline = new JLabel("Choose your window size:", SwingConstants.CENTER);
    headline.setFont(titleFont);
    headline.setAlignmentX(Component.CENTER_ALIGNMENT);
    panel.add(headline);
    panel.add(Box.createVerticalStrut(14));

    JRadioButton small = new JRadioButton("Original (640x480)", true);
    JLabel smallDesc = new JLabel("<html><center>The classic size, exactly like the original game.</center></html>", SwingConstants.CENTER);
    JRadioButton medium = new JRadioButton("Medium (1.5x)");
    JLabel mediumDesc = new JLabel("<html><center>A bit bigger. Text and edges may look slightly softer.</center></html>", SwingConstants.CENTER);
    JRadioButton large = new JRadioButton("Large (2x)");
    JLabel largeDesc = new JLabel("<html><center>Sharp and clean, the biggest option.</center></html>", SwingConstants.CENTER);

    ButtonGroup group = new ButtonGroup();
    group.add(small);
    group.add(medium);
    group.add(large);

    // Preselects the saved choice by band: 1.75 and up is large, 1.25 up to 1.75 is medium, and
    // anything lower is small. For example, 1.6 selects medium.
    Double saved = readSavedScale();
    if (saved != null) {
      if (saved >= 1.75) {
        large.setSelected(true);
      } else if (saved >= 1.25) {
        medium.setSelected(true);
      } else {
        small.setSelected(true);
      }
    }

    for (JRadioButton r : new JRadioButton[] { small, medium, large }) {
      r.setFont(bodyFont);
    }
    for (JLabel d : new JLabel[] { smallDesc, mediumDesc, largeDesc }) {
      d.setFont(hintFont);
    }

    JComponent[][] groups = {
      {small, smallDesc},
      {medium, mediumDesc},
      {large, largeDesc}
    };
    for (JComponent[] pair : groups) {
      JComponent radio = pair[0];
      JComponent desc = pair[1];
      radio.setAlignmentX(Component.CENTER_ALIGNMENT);
      desc.setAlignmentX(Component.CENTER_ALIGNMENT);
      // The 10-pixel bottom border on each description separates one option pair from the next.
      desc.setBorder(BorderFactory.createEmptyBorder(1, 0, 10, 0));
      panel.add(radio);
      panel.add(desc);
    }
    panel.add(Box.createVerticalStrut(6));

    // Checked by default; ScaleChoiceListener receives it along with the dialog and the result
    // array.
    final JCheckBox remember = new JCheckBox("Remember my choice", true);
    remember.setFont(bodyFont);
    remember.setAlignmentX(Component.CENTER_ALIGNMENT);
    panel.add(remember);
    panel.add(Box.createVerticalStrut(14));

    JButton play = new JButton("Play");
    play.setFont(new Font("SansSerif", Font.BOLD, 22));
    play.setMargin(new Insets(10, 36, 10, 36));
    play.setAlignmentX(Component.CENTER_ALIGNMENT);
    // Only small and medium are passed, so the listener treats neither being selected as large.
    play.addActionListener(new ScaleChoiceListener(small, medium, result, remember, dialog));
    panel.add(play);

    dialog.getContentPane().add(panel);
    dialog.pack();
    dialog.setLocationRelativeTo(null);
    dialog.setVisible(true);

    return result[0];
  }

  /**
   * Extract the session id from a reload.ws URL: either a "/s=SESSION" path
   * segment or a "session=" query parameter. Empty when neither is present.
   */
  private static String extractSession(URL url) {
    // The path is checked first, so a /s= segment takes precedence over a session= query. For
    // example /a/s=xyz/reload.ws gives xyz and ?foo=1&session=abc gives abc; values are returned
    // without URL decoding.
    String path = url.getPath();
    if (path != null) {
      int idx = path.indexOf("/s=");
      if (idx >= 0) {
        int start = idx + "/s=".length();
        int end = path.indexOf('/', start);
        return end >= 0 ? path.substring(start, end) : path.substring(start);
      }
    }
    String q = url.getQuery();
    if (q != null) {
      for (String kv : q.split("&")) {
        if (kv.startsWith("session=")) return kv.substring("session=".length());
      }
    }
    // An empty result is still passed on and becomes the child's session= argument.
    return "";
  }

  /**
   * Starts a new client process that gets the session via the `session=...`
   * command line arg, along with the current window position, scale and
   * endpoint overrides, then tears down the old applet and exits.
   */
  private void relaunchWithSession(String session) {
    // Past the cap this returns silently and the current process keeps running. With
    // MAX_RELAUNCHES at 3, a process started with count 3 never relaunches.
    int next = relaunchCount + 1;
    if (next > MAX_RELAUNCHES) {
      return;
    }
    try {
      // Unlike relaunchProcess, this launches java, shares the console, and forwards only selected
      // properties rather than all JVM arguments.
      String javaBin = System.getProperty("java.home") + File.separator
          + "bin" + File.separator + "java";
      String classpath = System.getProperty("java.class.path");

      String windowPos = System.getProperty("kickabout.windowpos");
      if (applet != null) {
        // The live window position replaces any inherited kickabout.windowpos, so the child opens
        // where this window currently sits.
        Window w = SwingUtilities.getWindowAncestor(applet);
        if (w != null) windowPos = w.getX() + "," + w.getY();
      }

      // Forward every endpoint override so a relaunched instance uses the same
      // backend as its parent.
      String hostOverride = System.getProperty("kickabout.host");
      // In secure mode this holds the local port written by startTlsHost, and the child's own
      // startTlsHost overwrites it again.
      String portOverride = System.getProperty("kickabout.port");
      String scaleOverride = null;
      // Derived from the applet width; for example 960 pixels gives 1.5. Dividing by 640.0 avoids
      // integer division.
      if (applet != null && applet.getWidth() > 0) scaleOverride = String.valueOf(applet.getWidth() / 640.0);

      List cmd = new ArrayList<>(Arrays.asList(javaBin,
          "-cp", classpath,
          "-Duser.home=" + System.getProperty("user.home"),
          "-Dkickabout.cachedir=" + System.getProperty("kickabout.cachedir", "cache")));
      if (windowPos != null) cmd.add("-Dkickabout.windowpos=" + windowPos);
      if (hostOverride != null) cmd.add("-Dkickabout.host=" + hostOverride);
      if (portOverride != null) cmd.add("-Dkickabout.port=" + portOverride);
      if (Boolean.getBoolean("kickabout.insecure")) cmd.add("-Dkickabout.insecure=true");
      String tlsPortOverride = System.getProperty("kickabout.tlsport");
      if (tlsPortOverride != null) cmd.add("-Dkickabout.tlsport=" + tlsPortOverride);
      String authTlsPortOverride = System.getProperty("kickabout.authtlsport");
      if (authTlsPortOverride != null) cmd.add("-Dkickabout.authtlsport=" + authTlsPortOverride);
      if (scaleOverride != null) cmd.add("-Dkickabout.scale=" + scaleOverride);
      // These positional arguments follow the order and prefixes that main reads from args[0],
      // args[1] and args[2].
      cmd.add("LocalAppletHost");
      cmd.add(String.valueOf(next));
      cmd.add("session=" + session);
      cmd.add("member=no");

      ProcessBuilder pb = new ProcessBuilder(cmd);
      // The child shares this console, so its output stays visible.
      pb.inheritIO();
      pb.start();
    } catch (Exception e) {
      // If building or starting the command fails, the method returns before tearing anything
      // down, and this client keeps running.
      return;
    }

    // Runs only once the child has started; each teardown step's runtime exception is ignored so
    // System.exit is still reached.
    try { applet.stop(); } catch (RuntimeException ignore) {}
    try { applet.destroy(); } catch (RuntimeException ignore) {}

    System.exit(0);
  }

  private void handleReload(URL url) {
    String path = url.getPath();
    boolean isReload = path != null
        && (path.contains("reload.ws") || path.endsWith("reload.ws"));
    // Any other URL handed to showDocument is ignored, so no document is ever opened.
    if (!isReload) return;

    // Debounce: ignore if we triggered 2 seconds ago or less, so repeated
    // reload signals don't spawn duplicate clients.
    long now = System.currentTimeMillis();
    // Because lastReloadMillis starts at 0, the first signal passes. A second signal within 2000
    // ms is dropped, so signals at t and t+1500 give one relaunch. The timestamp is updated even
    // when the relaunch cap later blocks it.
    if (now - lastReloadMillis <= 2000) return;
    lastReloadMillis = now;

    relaunchWithSession(extractSession(url));
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased, so the original checked exception propagates unchanged. The
    // RuntimeException return type only lets callers write throw sneakyThrow(e).
    throw (T) thrown;
  }

  // ==== AppletStub ====

  public boolean isActive() { return true; }
  public URL getDocumentBase() { return documentBase; }
  public URL getCodeBase() { return documentBase; }
  public String getParameter(String name) { return (String) parameters.get(name); }
  public AppletContext getAppletContext() { return this; }
  /**
   * Ignored; the frame is not resizable and its size is fixed from the scale in main.
   */
  public void appletResize(int width, int height) {}

  // ==== AppletContext ====

  public AudioClip getAudioClip(URL url) { return null; }
  /**
   * Images and audio are not served through the context; these lookups return null.
   */
  public Image getImage(URL url) { return null; }
  public Applet getApplet(String name) { return null; }
  public Enumeration getApplets() { return Collections.emptyEnumeration(); }
  public void showDocument(URL url) { handleReload(url); }
  /**
   * Both showDocument forms go to handleReload, and the target name is ignored.
   */
  public void showDocument(URL url, String target) { handleReload(url); }
  public void showStatus(String status) {}
  public void setStream(String key, InputStream stream) {}
  public InputStream getStream(String key) { return null; }
  public Iterator getStreamKeys() { return Collections.emptyList().iterator(); }

}
