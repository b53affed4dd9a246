/**
 * Runs the status poll on its own thread so the blocking pipe thread does not delay it.
 */
final class PresencePoller implements Runnable {
  @Override
  public void run() {
    DiscordPresence.INSTANCE.runStatusLoop();
  }
}
