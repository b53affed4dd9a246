import java.applet.Applet;
import java.awt.Component;
import java.awt.KeyEventDispatcher;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.KeyEvent;

/**
 * Forwards key input to AuthScreens. It always returns false, so the focused component still
 * receives every key.
 */
final class AuthKeyDispatcher implements KeyEventDispatcher {
  final Applet applet;

  AuthKeyDispatcher(Applet applet) {
    this.applet = applet;
  }

  public boolean dispatchKeyEvent(KeyEvent ev) {
    // Control keys are forwarded on press with a NUL char; printable text arrives separately as
    // KEY_TYPED.
    if (ev.getID() == KeyEvent.KEY_PRESSED) {
      int code = ev.getKeyCode();
      if (code == KeyEvent.VK_TAB
          || code == KeyEvent.VK_ENTER
          || code == KeyEvent.VK_ESCAPE
          || code == KeyEvent.VK_BACK_SPACE) {
        AuthScreens.pushKey(code, '\0');
      } else if (code == KeyEvent.VK_F2) {
        // Debug: click RETURN TO MAIN MENU at (101,347), then wait for the
        // menu screen and click the multi-player lobby button at (173,230).
        Component canvas = StandaloneAppletContext.findCanvas(applet);
        if (canvas == null) {
          System.out.println("[debug] F2: no canvas found, aborting");
          // Returning false here still lets the F2 key through.
          return false;
        }
        System.out.println("[debug] F2: injecting RETURN TO MAIN MENU click at (101,347)");
        StandaloneAppletContext.sendClick(canvas, 101, 347);
        // Fire the lobby-entry click as soon as the menu is live.
        // The second click waits on its own thread, so the event dispatch thread is not blocked
        // while the menu loads.
        new Thread(new MenuClickSequencer(this, canvas), "authui-f2-click-sequencer").start();
      } else if (code == KeyEvent.VK_V && ev.isControlDown()) {
        try {
          Object contents = Toolkit.getDefaultToolkit().getSystemClipboard()
              .getData(DataFlavor.stringFlavor);
          if (contents instanceof String) {
            String text = ((String) contents).trim();
            // Pastes at most 512 characters after trimming.
            int n = Math.min(text.length(), 512);
            for (int i = 0; i < n; i++) {
              char pastedChar = text.charAt(i);
              // Skips control characters and DEL, matching the KEY_TYPED filter below.
              if (pastedChar >= 0x20 && pastedChar != 0x7F) {
                AuthScreens.pushKey(0, pastedChar);
              }
            }
          }
        } catch (Exception ignore) {}
      }
    } else if (ev.getID() == KeyEvent.KEY_TYPED) {
      char ch = ev.getKeyChar();
      if (ch >= 0x20 && ch != 0x7F) {
        AuthScreens.pushKey(0, ch);
      }
    }
    return false;
  }
}
