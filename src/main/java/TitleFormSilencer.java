final class TitleFormSilencer implements Runnable {
  /*
   * Polls for up to a minute until the menu state has counted at least 20
   * ticks while the title screen is current, then replaces the current
   * screen with a no-op screen so the original title form stops showing.
   */

  /** The title screen that was swapped out, for AuthScreens' fallback to put back. */
  static volatile ScreenBase parked;

  @Override
  public void run() {
    try {
      // Each pass sleeps 100 ms, so 600 passes give about a minute before the silencer gives up.
      for (int i = 0; i < 600; i++) {
        if (MenuStateTracker.tickCount >= 20 && ScreenHolder.current instanceof TitleScreen) {
          // The extra half second lets the title screen settle before it is swapped out.
          Thread.sleep(500L);
          // A screen opened during that half second is left alone and the polling goes on.
          if (!(ScreenHolder.current instanceof TitleScreen)) continue;
          parked = ScreenHolder.current;
          ScreenHolder.current = new AuthNoopScreen();
          System.out.println("[authui] original title form silenced (cq.h parked)");
          return;
        }
        Thread.sleep(100L);
      }
      System.out.println("[authui] form silencer: menu state never reached");
    } catch (Throwable t) {
      System.out.println("[authui] form silencer failed: " + t);
    }
  }
}
