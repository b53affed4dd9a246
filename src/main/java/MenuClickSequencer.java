/*
 * Runs on its own thread, started by the F2 debug key after the first injected click. It polls the
 * shared session's screenId every 30 ms for up to 3 seconds. Once it reads 0, it sends one
 * synthetic left click at (173,230) to the canvas. On timeout or any Throwable it only logs.
 */
import java.awt.Component;

class MenuClickSequencer implements Runnable {
  final Component canvas;
  final AuthKeyDispatcher dispatcher;

  MenuClickSequencer(AuthKeyDispatcher dispatcher, Component canvas) {
    this.dispatcher = dispatcher;
    this.canvas = canvas;
  }

  public void run() {
    try {
      // Wait for the screen id to reach 0 (menu screen), for at most 3s.
      long deadline = System.currentTimeMillis() + 3000;
      while (System.currentTimeMillis() < deadline) {
        if (ScreenHolder.session.screenId == 0) {
          System.out.println("[debug] F2: menu screen confirmed (cq.h.c=0), injecting MULTIPLAYER LOBBY click at (173,230)");
          StandaloneAppletContext.sendClick(canvas, 173, 230);
          return;
        }
        Thread.sleep(30);
      }
      System.out.println("[debug] F2: TIMED OUT waiting for cq.h.c==0 (menu screen), second click NOT sent. Last cq.h.c=" + ScreenHolder.session.screenId);
    } catch (Throwable t) {
      System.out.println("[debug] F2: sequencing thread failed: " + t);
    }
  }
}
