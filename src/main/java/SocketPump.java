import java.net.Socket;

/**
 * Relays one direction of a proxied connection on its own thread.
 */
final class SocketPump implements Runnable {
  final Socket fromSocket;
  final Socket toSocket;

  SocketPump(Socket fromSocket, Socket toSocket) {
    this.fromSocket = fromSocket;
    this.toSocket = toSocket;
  }

  @Override
  public void run() {
    TlsProxy.pump(fromSocket, toSocket);
  }
}
