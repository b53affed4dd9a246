import java.net.ServerSocket;

import javax.net.ssl.SSLSocketFactory;

/**
 * Runs the accept loop on the daemon thread that startProxy starts, so startProxy can return the
 * bound port.
 */
final class TlsProxyAcceptor implements Runnable {
  final ServerSocket server;
  final SSLSocketFactory factory;
  final String host;
  final int port;

  TlsProxyAcceptor(ServerSocket server, SSLSocketFactory factory, String host, int port) {
    this.server = server;
    this.factory = factory;
    this.host = host;
    this.port = port;
  }

  @Override
  public void run() {
    TlsProxy.acceptLoop(server, factory, host, port);
  }
}
