/*
 * Polls every 100 ms, up to 300 times (about 30 seconds), for the first Canvas under the applet
 * and attaches one AuthMouseListener to it. main runs it on a daemon thread. Finding no canvas, or
 * any Throwable, is only logged.
 */
import java.applet.Applet;
import java.awt.Component;

final class MouseHookInstaller implements Runnable {
  final Applet applet;

  MouseHookInstaller(Applet applet) {
    this.applet = applet;
  }

  public void run() {
    try {
      // Poll for up to 30s for the canvas to appear.
      for (int i = 0; i < 300; i++) {
        Component canvas = StandaloneAppletContext.findCanvas(applet);
        if (canvas != null) {
          canvas.addMouseListener(new AuthMouseListener(this));
          System.out.println("[authui] mouse hook installed on canvas");
          return;
        }
        Thread.sleep(100);
      }
      System.out.println("[authui] mouse hook: no canvas found after 30s");
    } catch (Throwable t) {
      System.out.println("[authui] mouse hook failed: " + t);
    }
  }
}
