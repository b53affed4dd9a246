// Stands in for the game client's class Kickabout: the applet, with one canvas and a frame loop of plain screens.
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.SwingUtilities;

public class Kickabout extends Applet implements Runnable {
    /** Flow flags of the game's code paths; always 0. */
    static int flowFlag, guard, debugMode, flowGuard, controlFlag;

    private static final String[] PARAMETERS = {
        "gameport1", "gameport2", "servernum", "member", "session", "instanceid", "lang", "affid", "simplemode"};
    private static volatile String[] parameterLines = new String[0];

    private Canvas canvas;
    private volatile Thread loop;
    private volatile int pendingX = -1, pendingY = -1;
    private Handler logout;

    @Override
    public void init() {
        setLayout(new BorderLayout());
        canvas = new Canvas() {
            @Override
            public void update(Graphics g) {
                paint(g);
            }

            @Override
            public void paint(Graphics g) {
                g.drawImage(Raster2D.image, 0, 0, null);
            }
        };
        add(canvas, BorderLayout.CENTER);
        validate();
        MouseAdapter mouse = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                mouseMoved(e);
                Handler.mouseDown = true;
                pendingX = e.getX();
                pendingY = e.getY();
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                Handler.mouseDown = false;
            }

            @Override
            public void mouseMoved(MouseEvent e) {
                Handler.mouseX = e.getX();
                Handler.mouseY = e.getY();
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                mouseMoved(e);
            }

            @Override
            public void mouseExited(MouseEvent e) {
                Handler.mouseX = Handler.mouseY = -1;
            }
        };
        canvas.addMouseListener(mouse);
        canvas.addMouseMotionListener(mouse);
        String[] lines = new String[PARAMETERS.length];
        for (int i = 0; i < PARAMETERS.length; i++) {
            lines[i] = PARAMETERS[i] + " = " + getParameter(PARAMETERS[i]);
        }
        parameterLines = lines;
        if (canvas.getWidth() > 0 && canvas.getHeight() > 0) Raster2D.resize(canvas.getWidth(), canvas.getHeight());
        ScreenHolder.current = new TitleScreen();
        canvas.requestFocusInWindow();
    }

    @Override
    public void start() {
        Thread t = new Thread(this, "kickabout-frames");
        t.setDaemon(true);
        loop = t;
        t.start();
    }

    @Override
    public void stop() {
        loop = null;
    }

    /** About 50 frames a second until stopped. */
    @Override
    public void run() {
        long next = System.nanoTime();
        while (loop == Thread.currentThread()) {
            try {
                frame();
            } catch (Throwable t) {
                t.printStackTrace();
            }
            next += 20_000_000L;
            long wait = (next - System.nanoTime()) / 1_000_000L;
            if (wait < 0) next = System.nanoTime();
            try {
                Thread.sleep(Math.max(1L, wait));
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void frame() {
        int w = canvas.getWidth(), h = canvas.getHeight();
        if (w <= 0 || h <= 0) return;
        if (w != Raster2D.width || h != Raster2D.height) Raster2D.resize(w, h);
        Handler.clickX = pendingX;
        Handler.clickY = pendingY;
        pendingX = pendingY = -1;

        MenuStateTracker.tickCount++;
        Raster2D.fillRect(0, 0, w, h, 0);
        ScreenBase screen = ScreenHolder.current;
        if (screen != null) screen.onFrame(0, true);
        String name = PlayerIdentity.username;
        if (AuthScreens.active() && name == null) {
            AuthScreens.frame(true);
        } else if (name != null) {
            drawMenu(name);
        }
        ScreenHolder.session.screenId = name != null ? 0 : 1;
        Window window = SwingUtilities.getWindowAncestor(canvas);
        TrapClip.tick(canvas, window != null && window.isActive());
        Handler.clickX = Handler.clickY = -1;

        Graphics g = canvas.getGraphics();
        if (g != null) {
            g.drawImage(Raster2D.image, 0, 0, null);
            g.dispose();
        }
    }

    /** The plain screen once logged in (screen id 0, the menu); its Log out button clears the identity. */
    private void drawMenu(String name) {
        Raster2D.fillRect(0, 0, Raster2D.width, Raster2D.height, 0x0C1A10);
        drawLines("Logged in as " + name);
        if (logout == null) {
            logout = new Handler(0L, null, "Log out");
            logout.background = ButtonSprites.create(26, false, 0x3562A8, 0x1D3A66, false, (byte) 0);
            logout.font = DefaultFont.font;
            logout.textColour = logout.hoverTextColour = 0xFFFFFF;
            logout.alignX = logout.alignY = 1;
            logout.hoverable = logout.clickable = 1;
        }
        logout.setBounds(true, 100, 12, Raster2D.height - 38, 26);
        logout.update(0, true);
        logout.draw(0, true);
        if (logout.clickState == 1) {
            PlayerIdentity.username = null;
            Handshake.state = null;
        }
    }

    /** A headline, then the applet parameters, one a line. */
    static void drawLines(String headline) {
        TitleFont.font.drawString(headline, 20, 40, 0xFFFFFF, 0);
        String[] lines = parameterLines;
        for (int i = 0; i < lines.length; i++) {
            DefaultFont.font.drawString(lines[i], 20, 72 + 18 * i, 0xC8C8D8, 0);
        }
    }
}
