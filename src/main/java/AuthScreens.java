import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.Normalizer;
import java.util.ArrayDeque;
import java.util.Properties;

/**
 * Login, create-account and reset-password screens that replace the original
 * login form, built from the game's own widget classes. Credentials go to the
 * auth server over a raw TCP socket via {@link AuthWire}.
 */
public final class AuthScreens {

	static {
		// Runs once when this class is first loaded, so these three steps are zeroed before the
		// first frame() call.
		StartupState.step = 0;
		LoginState.step = 0;
		ConnectState.step = 0;
	}

	// ---------------- Feature flag ----------------

	/**
	 * Off unless {@code -Dkickabout.authui=true} is passed; while off the
	 * original login form stays in place.
	 */
	private static boolean active =
			Boolean.getBoolean("kickabout.authui");

	// ---------------- Auth server connection ----------------

	/** Host and port of the auth server, defaulting to localhost:46900. */
	private static final String AUTH_HOST = System.getProperty("kickabout.authhost", "127.0.0.1");
	/**
	 * Integer.getInteger also falls back to 46900 when the property is set but is not a valid
	 * integer.
	 */
	private static final int AUTH_PORT = Integer.getInteger("kickabout.authport", 46900);

	/**
	 * Test-only auto-login: set {@code kickabout.autologin=username:password}
	 * to have the client log itself in once the login screen appears.
	 * Empty (off) in normal runs.
	 */
	private static final String AUTOLOGIN = System.getProperty("kickabout.autologin", "");
	/**
	 * A one-way latch: it is never cleared, so auto-login is tried at most once per process, even
	 * if that login fails.
	 */
	private static boolean autologinFired = false;

	private static final int SCREEN_LOGIN = 0;
	private static final int SCREEN_CREATE = 1;
	private static final int SCREEN_RESET = 2;
	private static int screen = SCREEN_LOGIN;
	private static boolean built = false;

	// ---------------- Widget tree roots ----------------

	private static Handler loginRoot;
	private static Handler createRoot;
	private static Handler resetRoot;

	/** Non-editable status line, shared wherever validation/server errors land. */
	private static Handler statusLabel;

	// ---------------- Input model (see pushKey/pushClick) ----------------

	/**
	 * One editable field: its value, the box widget ({@link #box}) and the
	 * text widget ({@link #text}) drawn on top of it.
	 */
	private static final class Field {
		/**
		 * maxLen is checked only in handleKey; anything that writes value directly must respect it
		 * itself, as loadPrefs does.
		 */
		final StringBuilder value = new StringBuilder();
		final boolean masked;
		/** Upper bound on {@link #value}'s length, enforced at keystroke
		 *  time. See {@link #handleKey(int, char)}. */
		final int maxLen;
		Handler box, text;

		Field(boolean masked, int maxLen) { this.masked = masked; this.maxLen = maxLen; }

		/**
		 * Example: a masked field holding "abc" shows "***", or "***|" while focused during the
		 * blink-on half.
		 */
		String display(boolean focused, boolean showCursorBlink) {
			String s = masked ? repeat('*', value.length()) : value.toString();
			return (focused && showCursorBlink) ? (s + "|") : s;
		}
	}

	// ---------------- Per-screen data ----------------

	private static Field fLoginUser, fLoginPass;
	private static Field fCreateUser, fCreatePass, fCreateConfirm;
	private static Field fResetCode, fResetPass, fResetConfirm;

	/**
	 * Array order is the Tab order and what focusIndex indexes; index 1 of loginFields is the
	 * password box.
	 */
	private static Field[] loginFields, createFields, resetFields;
	/**
	 * Always indexes currentFields(); switchScreen resets it to 0 because Login has 2 fields and
	 * the other screens have 3.
	 */
	private static int focusIndex = 0;

	// ---------------- Login screen buttons ----------------

	private static Handler bLogin, bGotoCreate, bGotoReset;
	// Create/Reset screen buttons
	private static Handler bCreate, bCreateBack, bReset, bResetBack;
	/** The "Remember username" checkbox ({@link #bRememberBox}, empty
	 *  until checked, then showing an X) and its text label, both on
	 *  {@link #loginRoot} only. Clicking either one toggles remembering. */
	private static boolean rememberUsername = false;
	private static Handler bRememberBox, lRememberLabel;

	/**
	 * Filled by pushKey/pushClick on other threads and drained on the game thread, always under
	 * the queue's own lock.
	 */
	private static final ArrayDeque<int[]> keyQueue = new ArrayDeque<>();
	private static final ArrayDeque<int[]> clickQueue = new ArrayDeque<>();

	// ---------------- Server interaction ----------------

	private static volatile boolean requestInFlight = false;

	/**
	 * Written once per request by the sender thread, read and nulled by frame(). Only one request
	 * is ever in flight, so nulling it cannot drop a later result.
	 */
	private static volatile String pendingStatus = null;

	/** Action of the last completed request and, if it succeeded, the
	 *  server's message. Read by {@link #afterSuccess()} on the game thread. */
	private static volatile int lastOkAction = -1;
	/**
	 * Starts as "" rather than null so afterSuccess can call isEmpty() on it.
	 */
	private static volatile String lastOkMessage = "";

	/**
	 * The exact username the player typed into the login form, used as the
	 * in-game identity when the server's reply doesn't supply one (see
	 * {@link #afterSuccess}'s {@code lastOkAction == AuthWire.ACTION_LOGIN} branch).
	 */
	private static volatile String pendingLoginUsername = "";

	// ---------------- Fail-closed state ----------------

	private static boolean hasLoggedInOnce = false;

	private static final String RESTART_NOTICE =
			"Already logged in this session -- please restart the game to log in again.";

	private static String pendingWireIdentity = null;
	/**
	 * Counts down once per frame() call; 30 frames of re-applying pendingWireIdentity follow each
	 * login.
	 */
	private static int loginEnforceFramesRemaining = 0;

	private static String status = "";
	private static int statusColor = 0xFFFFFF;

	// ---------------- Visibility ----------------

	public static boolean active() {
		return active;
	}

	/**
	 * Cursor blink phase is measured from here: 0-499 ms on, 500-999 ms off, repeating.
	 */
	private static long blinkBase = System.currentTimeMillis();

	private AuthScreens() {}

	// ---------------- Input injection ----------------

	public static void pushKey(int keyCode, char ch) {
		synchronized (keyQueue) {
			// Keys beyond 64 are dropped silently. The char is widened to int here and cast back
			// in drainKeys.
			if (keyQueue.size() < 64) keyQueue.add(new int[] {keyCode, ch});
		}
	}

	public static void pushClick(int x, int y) {
		synchronized (clickQueue) {
			// At most 16 pending clicks; extra clicks are dropped.
			if (clickQueue.size() < 16) clickQueue.add(new int[] {x, y});
		}
	}

	/** Test hook: makes the next {@link #frame(boolean)} throw, to exercise
	 *  the fail-closed path. */
	static boolean forceErrorNextFrame = false;
	private static boolean failed = false;
	private static Handler failRoot;
	private static Handler failRestartButton;
	private static String failHeadline = "Login system error.";
	private static String failDetail =
			"Please restart the game to continue.";

	/**
	 * Requests the fatal-error screen with the given headline. May be called
	 * off the game thread; the request is picked up at the top of the next
	 * {@link #frame(boolean)}.
	 */
	static void reactivateAfterOldFormTrigger(String headline) {
		// The message is written before the flag. Both are volatile, so once frame() sees the flag
		// set, it also sees this headline.
		pendingOldFormMessage = headline;
		pendingOldFormRedirect = true;
	}

	private static volatile boolean pendingOldFormRedirect = false;
	private static volatile String pendingOldFormMessage = null;

	static boolean isFailed() {
		return failed;
	}

	public static void frame(boolean inputEnabled) {
		if (!active) return;

		if (pendingOldFormRedirect) {
			pendingOldFormRedirect = false;
			String headline = pendingOldFormMessage;
			pendingOldFormMessage = null;
			// A null or empty headline falls back to "Connection error.".
			failHeadline = (headline != null && !headline.isEmpty())
					? headline
					: "Connection error.";
			failDetail = "Please restart the game to continue.";
			// Rebuild the fail screen with the new headline/detail.
			failRoot = null;
			// Nothing in this class resets failed, so from here on only the fail screen is drawn
			// until restart.
			failed = true;
			System.out.println("[authui] old Jagex UI intercepted -- showing fatal-error screen"
					+ (headline != null && !headline.isEmpty() ? ": " + headline : ""));
		}

		// Once failed, only the fatal-error screen is drawn.
		if (failed) {
			drawFailScreen(inputEnabled);
			return;
		}

		// Keep re-applying the wire identity for a few frames after login.
		if (loginEnforceFramesRemaining > 0) {
			LoginSession.wireIdentity = pendingWireIdentity;
			loginEnforceFramesRemaining--;
		}

		try {
			if (forceErrorNextFrame) {
				forceErrorNextFrame = false;
				throw new RuntimeException("test-forced internal error");
			}

			// Layout reads Raster2D.width/height only here, so later size changes do not move the
			// panels or fields. Only the status line is repositioned each frame.
			if (!built) buildAll();

			maybeAutologin();

			Handler root = currentRoot();

			// Results of background requests are applied here, on the game thread.
			String justFinished = pendingStatus;
			if (justFinished != null) {
				pendingStatus = null;
				// Example: "OK:Account created." shows "Account created." in green; anything
				// without the prefix shows in red.
				boolean ok = justFinished.startsWith("OK:");
				setStatus(ok ? justFinished.substring(3) : justFinished,
						ok ? 0x80FF80 : 0xFF8080);
				if (ok) afterSuccess();
			}

			// Keys are applied before updateFieldTexts so this frame already draws the new
			// characters.
			drainKeys();
			updateFieldTexts();

			// Only one login per session; show the notice when the status line is free.
			if (hasLoggedInOnce && screen == SCREEN_LOGIN && !requestInFlight && status.isEmpty()) {
				setStatus(RESTART_NOTICE, 0xFFD080);
			}

			root.setBounds(true, Raster2D.width, 0, 0, Raster2D.height);
			root.update(0, inputEnabled);
			// Clicks are hit-tested after the tree's update for this frame and before drawing.
			handleClicks();
			// Opaque background, then the widget tree on top.
			Raster2D.fillRect(0, 0, Raster2D.width, Raster2D.height, 855314);
			root.draw(49, inputEnabled);
		} catch (Throwable t) {
			t.printStackTrace();

			// Either fall back to the original form (opt-in) or fail closed.
			if (Boolean.getBoolean("kickabout.authfallback")) {
				System.out.println("[authui] error; falling back to original form"
						+ " (kickabout.authfallback=true): " + t);
				active = false;
				if (TitleFormSilencer.parked != null) ScreenHolder.current = TitleFormSilencer.parked;
			} else {
				System.out.println("[authui] FAIL-CLOSED after internal error: " + t);
				failed = true;
			}
		}
	}

	/**
	 * Draws {@link #failRoot} (built lazily) once {@link #failed} is latched,
	 * and handles its single "Restart Game" button.
	 */
	private static void drawFailScreen(boolean inputEnabled) {
		try {
			if (failRoot == null) {
				failRoot = new Handler(0L, null);

				Handler panel = new Handler(0L, null);
				panel.background = PanelSprites.create(120, 3, 0x2A0A10, 0x995555, 0x552222, (byte) 91);
				// Centred on the canvas; with a width of 800, the panel's left edge is (800 - 420)
				// / 2 = 190.
				panel.setBounds(true, 420, (Raster2D.width - 420) / 2, (Raster2D.height - 120) / 2, 120);
				failRoot.addChild((byte) -104, panel);

				Handler headline = label(failHeadline,
						TitleFont.font != null ? TitleFont.font : DefaultFont.font, 0xFF9090, 1);
				headline.setBounds(true, 420, (Raster2D.width - 420) / 2, (Raster2D.height - 120) / 2 + 18, 22);
				failRoot.addChild((byte) -104, headline);

				Handler detail = label(failDetail, DefaultFont.font, 0xFFD0D0, 1);
				detail.setBounds(true, 420, (Raster2D.width - 420) / 2, (Raster2D.height - 120) / 2 + 48, 22);
				failRoot.addChild((byte) -104, detail);

				failRestartButton = button(failRoot, "Restart Game",
						(Raster2D.width - 140) / 2, (Raster2D.height - 120) / 2 + 82, 140);
			}

			failRoot.setBounds(true, Raster2D.width, 0, 0, Raster2D.height);
			failRoot.update(0, inputEnabled);

			// Every queued click is consumed here; only a hit on the restart button does anything.
			while (true) {
				int[] click;
				synchronized (clickQueue) { click = clickQueue.poll(); }
				if (click == null) break;
				if (contains(failRestartButton, click[0], click[1])) {
					LocalAppletHost.restartAndExit();
				}
			}

			Raster2D.fillRect(0, 0, Raster2D.width, Raster2D.height, 0x1A0508);
			failRoot.draw(49, inputEnabled);
		} catch (Throwable t) {
			// The exception is swallowed so a failing fail screen never reaches the game loop; it
			// is retried from scratch next frame.
			failRoot = null;  // rebuild on the next frame
		}
	}

	// ---------------- Inspection hooks ----------------

	/** Human-readable dump of the left/top/width/height of every
	 *  significant widget on the currently visible screen. */
	public static String debugBounds() {
		StringBuilder sb = new StringBuilder();
		sb.append("canvas=").append(Raster2D.width).append("x").append(Raster2D.height).append(' ');
		sb.append("screen=").append(screen).append(' ');
		dump(sb, "bLogin", bLogin);
		dump(sb, "bGotoCreate", bGotoCreate);
		dump(sb, "bGotoReset", bGotoReset);
		dump(sb, "bCreate", bCreate);
		dump(sb, "bCreateBack", bCreateBack);
		dump(sb, "bReset", bReset);
		dump(sb, "bResetBack", bResetBack);
		Field[] fields = currentFields();
		for (int i = 0; i < fields.length; i++) {
			dump(sb, "field" + i, fields[i].box);
		}
		return sb.toString();
	}

	private static void dump(StringBuilder sb, String name, Handler h) {
		if (h == null) { sb.append(name).append("=null "); return; }
		sb.append(name).append("=[").append(h.left).append(',').append(h.top)
				.append(',').append(h.width).append(',').append(h.height).append("] ");
	}

	// ---------------- Per-screen / current-state lookups ----------------

	private static Handler currentRoot() {
		// Any screen value other than Login or Create maps to the Reset screen.
		return screen == SCREEN_LOGIN ? loginRoot : screen == SCREEN_CREATE ? createRoot : resetRoot;
	}

	private static Field[] currentFields() {
		return screen == SCREEN_LOGIN ? loginFields : screen == SCREEN_CREATE ? createFields : resetFields;
	}

	// ---------------- Building widgets (once) ----------------

	/** Built lazily on the first {@link #frame} call. */
	private static void buildAll() {
		// Limits line up with the submit checks: 12 matches the username rule's upper bound, 40
		// the reset-code length, and 128 the password maximum.
		fLoginUser = new Field(false, 12);
		fLoginPass = new Field(true,  128);

		fCreateUser   = new Field(false, 12);
		fCreatePass   = new Field(true,  128);
		fCreateConfirm = new Field(true, 128);

		fResetCode    = new Field(false, 40);
		fResetPass    = new Field(true,  128);
		fResetConfirm = new Field(true,  128);

		loginFields  = new Field[] {fLoginUser, fLoginPass};
		createFields = new Field[] {fCreateUser, fCreatePass, fCreateConfirm};
		resetFields  = new Field[] {fResetCode, fResetPass, fResetConfirm};

		// Must run after fLoginUser exists, because it appends the remembered name into it.
		loadPrefs();

		// Pre-focus the password box when a remembered username is filled in.
		if (fLoginUser.value.length() > 0) {
			focusIndex = 1;
		}

		// One status widget shared by all three screens; it starts on loginRoot and switchScreen
		// moves it.
		statusLabel = label("", DefaultFont.font, 0xFFFFFF, 1);

		// ---- Login screen ----
		loginRoot = new Handler(0L, null);
		int pw = 360, ph = 266;
		// Example: an 800x500 canvas gives px = 220 and py = 117, so the panel spans y 117-383.
		int px = (Raster2D.width - pw) / 2, py = (Raster2D.height - ph) / 2;
		panel(loginRoot, px, py, pw, ph);
		title(loginRoot, px, py + 12, pw, "KICKABOUT LEAGUE REBORN");
		fieldRow(loginRoot, fLoginUser, "Username:", px, py + 52, pw);
		fieldRow(loginRoot, fLoginPass, "Password:", px, py + 88, pw);
		rememberRow(loginRoot, px, py + 120, pw);
		bLogin = button(loginRoot, "Log in", px + (pw - 140) / 2, py + 152, 140);
		bGotoCreate = button(loginRoot, "Create account", px + 24, py + 194, 150);
		bGotoReset = button(loginRoot, "Reset password", px + pw - 24 - 150, py + 194, 150);
		attach(loginRoot, statusLabel);

		// ---- Create screen ----
		createRoot = new Handler(0L, null);
		// Create and Reset use the same px and the same 280-high panel position.
		int ch = 280;
		int cy = (Raster2D.height - ch) / 2;
		panel(createRoot, px, cy, pw, ch);
		title(createRoot, px, cy + 12, pw, "CREATE ACCOUNT");
		fieldRow(createRoot, fCreateUser,    "Username:", px, cy + 52,  pw);
		fieldRow(createRoot, fCreatePass,    "Password:", px, cy + 88,  pw);
		fieldRow(createRoot, fCreateConfirm, "Confirm:",  px, cy + 124, pw);
		bCreate     = button(createRoot, "Create", px + (pw - 140) / 2, cy + 164, 140);
		bCreateBack = button(createRoot, "Back",   px + (pw - 100) / 2, cy + 224, 100);

		// ---- Reset screen ----
		resetRoot = new Handler(0L, null);
		panel(resetRoot, px, cy, pw, ch);
		title(resetRoot, px, cy + 12, pw, "RESET PASSWORD");
		fieldRow(resetRoot, fResetCode,    "Reset code:", px, cy + 52,  pw);
		fieldRow(resetRoot, fResetPass,    "New pass:",   px, cy + 88,  pw);
		fieldRow(resetRoot, fResetConfirm, "Confirm:",    px, cy + 124, pw);
		bReset     = button(resetRoot, "Reset", px + (pw - 140) / 2, cy + 164, 140);
		bResetBack = button(resetRoot, "Back",  px + (pw - 100) / 2, cy + 224, 100);

		built = true;
		setStatus("", 0xFFFFFF);
	}

	/**
	 * Fires once ({@link #autologinFired}) when the login screen is showing,
	 * nothing is in flight and {@link #AUTOLOGIN} is set: fills both fields
	 * and calls {@link #submitCurrent()}.
	 */
	private static void maybeAutologin() {
		if (autologinFired || AUTOLOGIN.isEmpty()) return;
		if (screen != SCREEN_LOGIN || requestInFlight) return;
		int colon = AUTOLOGIN.indexOf(':');
		// A value with no colon latches off without submitting anything.
		if (colon < 0) { autologinFired = true; return; }

		autologinFired = true;
		fLoginUser.value.setLength(0);
		// The split is at the first colon, so "bob:a:b" logs in as "bob" with password "a:b".
		fLoginUser.value.append(AUTOLOGIN, 0, colon);
		fLoginPass.value.setLength(0);
		fLoginPass.value.append(AUTOLOGIN, colon + 1, AUTOLOGIN.length());
		submitCurrent();
	}

	// ---------------- Widget-tree helpers ----------------

	private static void attach(Handler parent, Handler child) { parent.addChild((byte) -104, child); }

	private static void panel(Handler parent, int x, int y, int w, int h) {
		Handler p = new Handler(0L, null);
		p.background = PanelSprites.create(h, 3, 0x15151D, 0x6A6A7D, 0x33333F, (byte) 91);
		p.setBounds(true, w, x, y, h);
		attach(parent, p);
	}

	private static void title(Handler root, int x, int y, int w, String text) {
		Handler t = new Handler(0L, null, text);
		t.font = TitleFont.font;
		t.textColour = 0xFFFFFF;
		t.textShadow = 0;
		t.alignX = 1;
		t.alignY = 1;
		t.setBounds(true, w, x, y, 22);
		attach(root, t);
	}

	private static Handler label(String text, GameFont font, int colour, int align) {
		Handler t = new Handler(0L, null, text);
		t.font = font;
		t.textColour = colour;
		t.textShadow = 0;
		t.alignX = align;
		t.alignY = 1;
		return t;
	}

	private static void fieldRow(Handler root, Field f, String caption, int px, int y, int pw) {
		// Caption label, left of the field box.
		Handler lab = label(caption, DefaultFont.font, 0xC8C8D8, 2);
		lab.setBounds(true, 92, px + 12, y, 24);
		attach(root, lab);

		// The recessed field box itself.
		f.box = new Handler(0L, null);
		f.box.background = PanelSprites.create(24, 2, 0x000000, 0x9A9AAE, 0x50505F, (byte) 91);
		// The box starts 112 px into the panel and is 232 wide when pw is 360. The text inside it
		// starts 6 px further in and is 12 px narrower.
		f.box.setBounds(true, pw - 128, px + 112, y, 24);
		attach(root, f.box);

		// The field's text, drawn on top of the box.
		f.text = label("", DefaultFont.font, 0xFFFFFF, 0);
		f.text.textPadding = 6;
		f.text.setBounds(true, pw - 140, px + 118, y, 24);
		attach(root, f.text);
	}

	private static Handler button(Handler root, String label, int x, int y, int w) {
		Handler b = new Handler(0L, null, label);
		b.background = ButtonSprites.create(26, false, 0x3562A8, 0x1D3A66, false, (byte) -46);
		b.hoverBackground = ButtonSprites.create(26, false, 0x4A7CC4, 0x2A4F85, false, (byte) -46);
		b.pressedBackground = ButtonSprites.create(26, false, 0x274A80, 0x142948, false, (byte) -46);
		b.font = DefaultFont.font;
		b.textColour = 0xFFFFFF;
		b.hoverTextColour = 0xFFF0A0;
		b.pressedTextColour = 0xC0C0C0;
		b.textShadow = 0;
		b.alignX = 1;
		b.alignY = 1;
		b.hoverable = 1;
		b.clickable = 1;
		b.setBounds(true, w, x, y, 26);
		attach(root, b);
		return b;
	}

	/** A toggle row on {@link #loginRoot} only -- a small recessed
	 *  checkbox plus a text caption, both clickable (see
	 *  {@link #handleClick}). */
	private static void rememberRow(Handler root, int px, int y, int pw) {
		// Checkbox box (16×16) with an "X" drawn in it once checked.
		bRememberBox = new Handler(0L, null, rememberUsername ? "X" : "");
		bRememberBox.background = PanelSprites.create(16, 2, 0x000000, 0x9A9AAE, 0x50505F, (byte) 91);
		bRememberBox.font = DefaultFont.font;
		bRememberBox.textColour = 0x80FF80;
		bRememberBox.textShadow = 0;
		bRememberBox.alignX = 1;
		bRememberBox.alignY = 1;
		bRememberBox.setBounds(true, 16, px + 12, y, 16);
		attach(root, bRememberBox);

		lRememberLabel = label("Remember username", DefaultFont.font, 0xC8C8D8, 0);
		lRememberLabel.setBounds(true, pw - 160, px + 36, y, 16);
		attach(root, lRememberLabel);
	}

	// ---------------- Input handling ----------------

	private static void drainKeys() {
		while (true) {
			int[] k;
			synchronized (keyQueue) { k = keyQueue.poll(); }
			if (k == null) break;
			handleKey(k[0], (char) k[1]);
		}
	}

	private static void handleKey(int keyCode, char ch) {
		Field[] fields = currentFields();

		if (keyCode == KeyEvent.VK_TAB) {
			// Wraps around: on Login, focus goes 0, 1, 0.
			focusIndex = (focusIndex + 1) % fields.length;
			return;
		}
		if (keyCode == KeyEvent.VK_ENTER) {      // Enter submits whatever screen is showing
			submitCurrent();
			return;
		}
		if (keyCode == KeyEvent.VK_ESCAPE) {     // Escape from Create/Reset back to Login
			if (screen != SCREEN_LOGIN) switchScreen(SCREEN_LOGIN);
			return;
		}

		Field f = fields[focusIndex];
		if (keyCode == KeyEvent.VK_BACK_SPACE) {
			if (f.value.length() > 0) f.value.setLength(f.value.length() - 1);
			return;
		}
		// Printable characters only.
		if (ch >= ' ' && ch != '\u007f' && ch != KeyEvent.CHAR_UNDEFINED && f.value.length() < f.maxLen) {
			f.value.append(ch);
		}
	}

	private static void handleClicks() {
		while (true) {
			int[] c;
			synchronized (clickQueue) { c = clickQueue.poll(); }
			if (c == null) break;
			handleClick(c[0], c[1]);
		}
	}

	private static void handleClick(int mx, int my) {
		// Click a field box to focus it.
		Field[] fields = currentFields();
		// Field boxes are tested before buttons, and the first hit wins.
		for (int i = 0; i < fields.length; i++) {
			if (contains(fields[i].box, mx, my)) { focusIndex = i; return; }
		}

		if (screen == SCREEN_LOGIN) {
			if (contains(bLogin, mx, my))      { submitCurrent(); return; }
			if (contains(bGotoCreate, mx, my)) { switchScreen(SCREEN_CREATE); return; }
			if (contains(bGotoReset, mx, my))  { switchScreen(SCREEN_RESET); return; }
			if (contains(bRememberBox, mx, my) || contains(lRememberLabel, mx, my)) {
				toggleRemember(); return;
			}
		} else if (screen == SCREEN_CREATE) {
			if (contains(bCreate, mx, my))     { submitCurrent(); return; }
			if (contains(bCreateBack, mx, my)) { switchScreen(SCREEN_LOGIN); return; }
		} else {
			if (contains(bReset, mx, my))      { submitCurrent(); return; }
			if (contains(bResetBack, mx, my))  { switchScreen(SCREEN_LOGIN); return; }
		}
	}

	/** Hit test against the widget's left/top/width/height. */
	private static boolean contains(Handler w, int mx, int my) {
		if (w == null) return false;
		// Bounds are half-open: a widget at left 100, width 140 takes x from 100 to 239.
		return mx >= w.left && mx < w.left + w.width
				&& my >= w.top && my < w.top + w.height;
	}

	private static void switchScreen(int target) {
		screen = target;
		focusIndex = 0;
		// Clears any message. Callers that want one on the new screen set it afterwards, as
		// afterSuccess does.
		setStatus("", 0xFFFFFF);
		// statusLabel is one widget shared by all screens; move it to the new root.
		attach(currentRoot(), statusLabel);
	}

	// ---------------- Display state ----------------

	private static void updateFieldTexts() {
		boolean blinkOn = ((System.currentTimeMillis() - blinkBase) / 500) % 2 == 0;
		Field[] fields = currentFields();
		for (int i = 0; i < fields.length; i++) {
			fields[i].text.caption = fields[i].display(i == focusIndex, blinkOn);
		}
		statusLabel.caption = status;
		statusLabel.textColour = statusColor;
		int pw = 360;
		// Placed below whichever panel is showing: with a height of 500 it sits at y 400, under
		// the login panel's bottom at 383.
		statusLabel.setBounds(true, pw, (Raster2D.width - pw) / 2, Raster2D.height / 2 + 150, 20);
	}

	private static void setStatus(String s, int colour) {
		status = s;
		statusColor = colour;
	}

	// ---------------- Login-preferences persistence ----------------

	/** Per-user prefs file in {@code user.home}. Only the remember flag and
	 *  the username are stored, never a password. */
	private static File prefsFile() {
		// With no user.home set, the prefs file lands in the working directory.
		return new File(System.getProperty("user.home", "."), "login-prefs.properties");
	}

	private static void loadPrefs() {
		Properties props = new Properties();
		try (FileInputStream in = new FileInputStream(prefsFile())) {
			props.load(in);
		} catch (FileNotFoundException fnfe) {
			// With no file, remembering stays off and the username box stays empty.
			return;  // no prefs saved yet -- not an error
		} catch (Exception e) {
			// Unreadable prefs never block login -- fall back to a blank form.
			System.out.println("[authui] could not load login prefs: " + e);
			return;
		}

		rememberUsername = Boolean.parseBoolean(
				props.getProperty("rememberUsername", "false"));
		if (rememberUsername) {
			String saved = props.getProperty("username", "");
			// Clamp to the field's length in case the prefs file was edited by hand.
			if (saved.length() > fLoginUser.maxLen) {
				saved = saved.substring(0, fLoginUser.maxLen);
			}
			fLoginUser.value.append(saved);
		}
	}

	/** Persist the current {@link #rememberUsername} choice, and (only
	 *  if remembering is on) the username to remember. Called when the
	 *  checkbox is toggled ({@link #toggleRemember}) and after a successful
	 *  login ({@link #afterSuccess}). */
	private static void savePrefs(String username) {
		Properties props = new Properties();
		props.setProperty("rememberUsername", Boolean.toString(rememberUsername));
		// With remembering off, an empty username is written, so unticking the box also erases the
		// stored name.
		props.setProperty("username", rememberUsername ? username : "");

		// Write to a temp file, then move it over the real one, so a crash
		// never leaves a half-written prefs file behind.
		File target = prefsFile();
		// The temp file sits beside the target so the move stays within one directory, as an
		// atomic move needs.
		File tmp = new File(target.getParentFile(), target.getName() + ".tmp");
		try (FileOutputStream out = new FileOutputStream(tmp)) {
			props.store(out, "Kickabout League Reborn -- local login preferences"
					+ " (no password stored)");
		} catch (Exception e) {
			System.out.println("[authui] could not save login prefs: " + e);
			tmp.delete();
			return;
		}
		try {
			Files.move(tmp.toPath(), target.toPath(),
					StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING);
		} catch (Exception e) {
			System.out.println("[authui] could not save login prefs: " + e);
			tmp.delete();
		}
	}

	private static void toggleRemember() {
		rememberUsername = !rememberUsername;
		bRememberBox.caption = rememberUsername ? "X" : "";
		// Persist (or clear) right away, using what's in the username box now.
		savePrefs(fLoginUser.value.toString());
	}

	// ---------------- Server interaction ----------------

	/** After a successful request: return to Login (clearing the password,
	 *  pre-filling the new username) for create/reset, or hand the
	 *  identity to the game for login. Runs on the game thread. */
	private static void afterSuccess() {
		// lastOkAction is set even for failed requests; this runs only when the status carried
		// "OK:".
		if (lastOkAction == AuthWire.ACTION_CREATE) {
			fLoginUser.value.setLength(0);
			fLoginUser.value.append(fCreateUser.value);
			fLoginPass.value.setLength(0);
			switchScreen(SCREEN_LOGIN);
			setStatus("Account created -- log in to continue.", 0x80FF80);
		} else if (lastOkAction == AuthWire.ACTION_RESET_REDEEM) {
			fResetCode.value.setLength(0);
			fResetPass.value.setLength(0);
			fResetConfirm.value.setLength(0);
			fLoginPass.value.setLength(0);
			switchScreen(SCREEN_LOGIN);
			String msg = lastOkMessage.isEmpty() ? "Password reset." : lastOkMessage;
			setStatus(msg + " Log in with your new password.", 0x80FF80);
		} else if (lastOkAction == AuthWire.ACTION_LOGIN) {
			// The reply message is the wire username, optionally followed by a
			// newline and the identity to use in game.
			String wireUsername = lastOkMessage;
			String replyIdentity = null;
			int newline = wireUsername.indexOf('\n');
			if (newline >= 0) {
				// Example: "alice\nAlice_01" gives wire name "alice" and identity "Alice_01". With
				// "alice\n" the identity falls back to the typed username.
				replyIdentity = wireUsername.substring(newline + 1);
				wireUsername = wireUsername.substring(0, newline);
				if (replyIdentity.isEmpty()) replyIdentity = null;
			}
			String accountKey = wireUsername + "@kal.local";
			LoginCredentials.store(false, "unused", accountKey, 3960);

			final String identity = replyIdentity != null
					? replyIdentity
					: pendingLoginUsername;
			// Wait (up to 30s) for the handshake to reach its ready state,
			// then set the player's identity.
			Thread poller = new Thread(() -> {
				try {
					for (int i = 0; i < 300; i++) {
						Thread.sleep(100L);
						if (Handshake.state == HandshakeState.ready) {
							PlayerIdentity.username = identity;
							return;
						}
					}
					System.out.println("[authui] ow.e poller gave up after 30s -- handshake never reached un.c==jn.rb");
				} catch (Throwable t) {
					System.out.println("[authui] ow.e poller failed: " + t);
				}
			}, "ow.e-poller");
			poller.setDaemon(true);
			poller.start();

			// Keep enforcing the same identity on later frames -- see frame().
			pendingWireIdentity = accountKey;
			loginEnforceFramesRemaining = 30;
			// Applied now and then re-applied by frame() for the next 30 frames.
			LoginSession.wireIdentity = accountKey;
			// From here on, submitCurrent refuses every further login in this process.
			hasLoggedInOnce = true;
			// Persist the typed username only after a successful login.
			savePrefs(pendingLoginUsername);
		}
	}


	/**
	 * Shared password validation for the create and reset screens. Returns
	 * the NFC-normalized password, or an error message prefixed with "!".
	 */
	private static String validateAndNormalizePassword(Field pass, Field confirm) {
		// Length is counted after NFC: "e" plus a combining accent (2 code points) counts as one
		// character.
		String norm = Normalizer.normalize(pass.value.toString(), Normalizer.Form.NFC);
		int cp = norm.codePointCount(0, norm.length());
		if (cp < 10)  return "!Password too short (minimum 10 characters).";
		if (cp > 128) return "!Password too long (maximum 128 characters).";
		// Checked separately because one code point can take up to 4 UTF-8 bytes (128 × 4 = 512).
		if (norm.getBytes(StandardCharsets.UTF_8).length > AuthWire.MAX_FIELD_SIZE)
			return "!Password too long.";
		if (confirm != null
				&& !norm.equals(Normalizer.normalize(confirm.value.toString(), Normalizer.Form.NFC))) {
			return "!Passwords do not match.";
		}
		return norm;
	}

	/** Validate then fire the current screen's request. */
	private static void submitCurrent() {
		// Blocks a second submit, such as Enter and a click in the same frame, while a request
		// runs.
		if (requestInFlight) return;

		if (screen == SCREEN_LOGIN) {
			if (hasLoggedInOnce) {
				setStatus(RESTART_NOTICE, 0xFFD080);
				return;
			}
			String user = fLoginUser.value.toString();
			if (user.isEmpty() || fLoginPass.value.length() == 0) {
				setStatus("Enter your username and password.", 0xFF8080);
				return;
			}
			// The password is NFC-normalized; the username is sent exactly as typed.
			String pass = Normalizer.normalize(fLoginPass.value.toString(), Normalizer.Form.NFC);
			pendingLoginUsername = user;
			send(AuthWire.ACTION_LOGIN, new String[] {user, pass}, "Logging in...");

		} else if (screen == SCREEN_CREATE) {
			String user = fCreateUser.value.toString();
			// The lookahead caps total length, spaces included, at 2-12. Words of letters, digits
			// or underscores are joined by single spaces: "ab cd" passes, " ab" and "a  b" do not.
			if (!user.matches("(?=.{2,12}$)[A-Za-z0-9_]+(?: [A-Za-z0-9_]+)*")) {
				setStatus(
						"Username must be 2-12 letters, digits, underscores, or spaces (no leading/trailing/double spaces).",
						0xFF8080);
				return;
			}
			String pass = validateAndNormalizePassword(fCreatePass, fCreateConfirm);
			if (pass.startsWith("!")) { setStatus(pass.substring(1), 0xFF8080); return; }
			send(AuthWire.ACTION_CREATE, new String[] {user, pass}, "Creating account...");

		} else {
			// Lowercased first, so uppercase hex is accepted too.
			String code = fResetCode.value.toString().toLowerCase();
			if (!code.matches("[0-9a-f]{40}")) {
				setStatus("Reset code must be 40 hex characters.", 0xFF8080);
				return;
			}
			String pass = validateAndNormalizePassword(fResetPass, fResetConfirm);
			if (pass.startsWith("!")) { setStatus(pass.substring(1), 0xFF8080); return; }
			send(AuthWire.ACTION_RESET_REDEEM, new String[] {code, pass}, "Resetting password...");
		}
	}

	/** Fire the request on a background thread (with a 15s socket timeout);
	 *  park the result in {@link #pendingStatus} for the game thread. */
	private static void send(final int action, final String[] fields, String label) {
		// Set on the game thread before the thread starts, so the in-flight check is already in
		// force for the rest of this frame.
		requestInFlight = true;
		setStatus(label, 0xC8C8FF);
		Thread sender = new Thread(new Runnable() {
			@Override
			public void run() {
				Socket sock = null;
				try {
					sock = new Socket(AUTH_HOST, AUTH_PORT);
					// Bounds each read at 15 s; the connect inside the constructor is not covered
					// by it.
					sock.setSoTimeout(15000);
					byte[][] bodyBytes = new byte[fields.length][];
					for (int i = 0; i < fields.length; i++) {
						bodyBytes[i] = AuthWire.utf8(fields[i]);
					}
					AuthWire.Reply reply =
							AuthWire.roundTrip(sock.getInputStream(), sock.getOutputStream(), action, bodyBytes);

					// Written before pendingStatus, whose volatile write makes them visible to
					// frame() once it sees the result.
					lastOkAction = action;
					lastOkMessage = (reply.status == AuthWire.STATUS_OK) ? reply.message : "";
					pendingStatus = describe(action, reply);
				} catch (Throwable t) {
					// Any failure, protocol errors included, shows this message. It has no "OK:"
					// prefix, so afterSuccess never runs for it.
					pendingStatus = "Could not reach the login server. Please try again.";
				} finally {
					try { if (sock != null) sock.close(); } catch (Exception ignored) {}
					// Cleared only after pendingStatus is set, so a new submit can never start
					// before this result is posted.
					requestInFlight = false;
				}
			}
		}, "auth-request");
		sender.setDaemon(true);
		sender.start();
	}

	/** Map a wire status to a user-facing status line; "OK:" marks success. */
	private static String describe(int action, AuthWire.Reply reply) {
		switch (reply.status) {
			case AuthWire.STATUS_OK:
				if (action == AuthWire.ACTION_LOGIN) return "OK:Entering the game...";
				if (action == AuthWire.ACTION_CREATE) return "OK:Account created.";
				return "OK:Password reset.";
			case AuthWire.STATUS_INVALID_CREDENTIALS: return "Invalid username or password.";
			case AuthWire.STATUS_INVALID_OR_EXPIRED_CODE: return "Invalid or expired reset code.";
			case AuthWire.STATUS_USERNAME_TAKEN: return "That username is already taken.";
			case AuthWire.STATUS_BANNED: return "This account is banned.";
			case AuthWire.STATUS_BETA_NOT_ALLOWED: return "This account doesn't have beta access.";
			case AuthWire.STATUS_PASSWORD_POLICY_VIOLATION: return "Password does not meet requirements.";
			case AuthWire.STATUS_USERNAME_POLICY_VIOLATION:
				// Shows the server's own message when it sends one.
				return reply.message.isEmpty()
						? "Username must be 2-12 letters, digits, or underscores."
						: reply.message;
			case AuthWire.STATUS_RATE_LIMITED: return "Too many attempts -- try again shortly.";
			case AuthWire.STATUS_SERVER_BUSY: return "Server busy -- try again shortly.";
			// Unknown statuses show their number and the server message.
			default: return "Unexpected response (" + reply.status + ") " + reply.message;
		}
	}

	// ---------------- Small utilities ----------------

	private static String repeat(char c, int n) {
		StringBuilder sb = new StringBuilder(n);
		for (int i = 0; i < n; i++) sb.append(c);
		return sb.toString();
	}
}
