import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.management.ManagementFactory;

final class DiscordPresence implements Runnable {
  // Discord application id; can be overridden with -Dkickabout.discordapp.
  private static final String clientId = "YOUR_DISCORD_APP_ID";
  static final DiscordPresence INSTANCE = new DiscordPresence();

  /**
   * Volatile because the poll thread writes the status while the pipe thread reads it.
   */
  private volatile String status = "In the menus";
  private volatile boolean dirty;
  /**
   * Presence timestamps are in seconds, so milliseconds are divided by 1000.
   */
  private final long startTime = System.currentTimeMillis() / 1000L;
  private RandomAccessFile pipe;
  /**
   * Only touched on the pipe thread; each activity request gets a fresh nonce string.
   */
  private int nonce;

  private DiscordPresence() {}

  static void start(String initialStatus) {
    INSTANCE.status = initialStatus;
    // The pipe connection and the status poll each run on a
    // low-priority daemon thread.
    Thread presenceThread = new Thread(INSTANCE, "discord-presence");
    presenceThread.setDaemon(true);
    presenceThread.setPriority(Thread.MIN_PRIORITY);
    presenceThread.start();
    Thread pollThread = new Thread(new PresencePoller(), "discord-presence-poll");
    pollThread.setDaemon(true);
    pollThread.setPriority(Thread.MIN_PRIORITY);
    pollThread.start();
  }

  // After an initial 30s delay, re-derives the presence status from client
  // state every 3s and flags a resend whenever it changes.
  final void runStatusLoop() {
    try {
      // An interrupt during the initial wait ends the loop for good.
      Thread.sleep(30000L);
    } catch (InterruptedException e) {
      return;
    }
    while (true) {
      try {
        String status;
        // A match counts only while its screen is the current one; having an active match object
        // alone is not enough.
        if (MatchScreens.active != null && ScreenHolder.current == MatchScreens.active) {
          status = "Playing a match";
        } else if (GameRoomHolder.currentTarget != null) {
          status = "In a game room";
        } else if (LobbyState.inLobby) {
          status = "In the lobby";
        } else {
          status = "In the menus";
        }
        // Only a changed status sets the dirty flag, so an unchanged status causes no resend.
        if (!status.equals(this.status)) {
          setStatus(status);
        }
      } catch (Throwable t) {
        // ignored; retried on the next sample
      }
      try {
        Thread.sleep(3000L);
      } catch (InterruptedException e) {
        return;
      }
    }
  }

  static void setStatus(String status) {
    INSTANCE.status = status;
    INSTANCE.dirty = true;
  }

  @Override
  public void run() {
    // Only Windows named pipes are tried; on any other OS the thread exits at once.
    if (!System.getProperty("os.name", "").toLowerCase().contains("win")) {
      return;
    }
    while (true) {
      try {
        connectPipe();
      } catch (Throwable t) {
        // ignored; reconnect after the delay
      }
      // Runs after every attempt, successful or not, so the next attempt starts without a stale
      // pipe.
      closePipe();
      try {
        // A failed or dropped connection is retried once a minute.
        Thread.sleep(60000L);
      } catch (InterruptedException e) {
        return;
      }
    }
  }

  /*
   * Opens the first available Discord IPC pipe, performs the handshake and
   * keeps the activity up to date until a frame can no longer be read.
   */
  private void connectPipe() throws IOException, InterruptedException {
    RandomAccessFile pipe = null;
    // Pipe indices 0 to 9 are tried in order and the first that opens wins.
    for (int i = 0; i < 10 && pipe == null; i++) {
      try {
        pipe = new RandomAccessFile("\\\\.\\pipe\\discord-ipc-" + i, "rw");
      } catch (Exception e) {
        // try the next pipe index
      }
    }
    if (pipe == null) {
      return;
    }
    synchronized (this) {
      this.pipe = pipe;
    }
    String id = System.getProperty("kickabout.discordapp", clientId);
    writeFrame(0, "{\"v\":1,\"client_id\":\"" + id + "\"}");
    String handshake = readFrame();
    // Anything other than a READY reply abandons this attempt; the caller closes the pipe.
    if (handshake == null || handshake.indexOf("READY") < 0) {
      System.out.println("[presence] Discord handshake not ready: " + handshake);
      return;
    }
    System.out.println("[presence] connected to Discord");
    sendActivity();
    // While nothing is pending the loop never blocks on a read; it stops only when a pending frame
    // fails to read or is a CLOSE.
    while (this.pipe.length() <= 0L || readFrame() != null) {
      if (dirty) {
        // Cleared before sending, so a change made during the send is still picked up next pass.
        dirty = false;
        sendActivity();
      }
      Thread.sleep(100L);
    }
  }

  private void sendActivity() throws IOException {
    writeFrame(1,
        "{\"cmd\":\"SET_ACTIVITY\",\"args\":{\"pid\":" + processId()
            + ",\"activity\":{\"details\":\"" + escapeJson(status)
            + "\",\"timestamps\":{\"start\":" + startTime
            + "},\"assets\":{\"large_image\":\"logo\",\"large_text\":\"Kickabout League Reborn\"}}},\"nonce\":\""
            + (++nonce) + "\"}");
  }

  /**
   * Synchronized so a PONG written from readFrame cannot interleave with another frame.
   */
  private synchronized void writeFrame(int opcode, String message) throws IOException {
    byte[] data = message.getBytes("UTF-8");
    // The 8-byte header holds the opcode and then the payload length, each little-endian; a
    // 300-byte payload puts 0x2C, 0x01, 0, 0 in bytes 4 to 7.
    byte[] frame = new byte[8 + data.length];
    frame[0] = (byte) opcode;
    frame[1] = (byte) (opcode >> 8);
    frame[2] = (byte) (opcode >> 16);
    frame[3] = (byte) (opcode >> 24);
    frame[4] = (byte) data.length;
    frame[5] = (byte) (data.length >> 8);
    frame[6] = (byte) (data.length >> 16);
    frame[7] = (byte) (data.length >> 24);
    System.arraycopy(data, 0, frame, 8, data.length);
    pipe.write(frame);
  }

  // Reads one frame and returns its payload, or null on a closed pipe, an
  // oversized frame or a CLOSE frame. PING frames are answered inline.
  private String readFrame() throws IOException {
    byte[] header = new byte[8];
    if (!readFully(header)) {
      return null;
    }
    int opcode = (header[0] & 0xff) | ((header[1] & 0xff) << 8) | ((header[2] & 0xff) << 16) | ((header[3] & 0xff) << 24);
    int size = (header[4] & 0xff) | ((header[5] & 0xff) << 8) | ((header[6] & 0xff) << 16) | ((header[7] & 0xff) << 24);
    // Sizes above 1 MiB or negative, meaning the top bit was set, are treated as a broken stream.
    if (size < 0 || size > 1048576) {
      return null;
    }
    byte[] body = new byte[size];
    if (!readFully(body)) {
      return null;
    }
    String message = new String(body, "UTF-8");
    // opcode 3 is PING (answered with PONG), 2 is CLOSE
    if (opcode == 3) {
      writeFrame(4, message);
    } else if (opcode == 2) {
      return null;
    }
    return message;
  }

  private boolean readFully(byte[] buffer) throws IOException {
    int read = 0;
    while (read < buffer.length) {
      int n = pipe.read(buffer, read, buffer.length - read);
      // A negative read means end of stream, which the caller reports as a closed pipe.
      if (n < 0) {
        return false;
      }
      read += n;
    }
    return true;
  }

  private synchronized void closePipe() {
    if (pipe != null) {
      try {
        pipe.close();
      } catch (Exception e) {
        // closing a dead pipe can fail; nothing to do about it
      }
      pipe = null;
    }
  }

  private static String escapeJson(String input) {
    StringBuilder out = new StringBuilder(input.length());
    for (int i = 0; i < input.length(); i++) {
      char c = input.charAt(i);
      if (c == '"' || c == '\\') {
        out.append('\\').append(c);
      } else if (c >= 0x20) {
        out.append(c);
      }
    }
    return out.toString();
  }

  private static int processId() {
    try {
      String name = ManagementFactory.getRuntimeMXBean().getName();
      // The runtime name usually reads "pid@host"; when it has no '@' or no number, the pid falls
      // back to 0.
      return Integer.parseInt(name.substring(0, name.indexOf('@')));
    } catch (Exception e) {
      return 0;
    }
  }
}
