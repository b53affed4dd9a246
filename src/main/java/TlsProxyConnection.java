import java.net.Socket;

import javax.net.ssl.SSLSocketFactory;

/**
 * Carries one accepted client socket and the upstream target into its own thread for the handshake
 * and relay.
 */
final class TlsProxyConnection implements Runnable {
  final Socket clientSocket;
  final SSLSocketFactory factory;
  final String targetHost;
  final int targetPort;

  TlsProxyConnection(Socket clientSocket, SSLSocketFactory factory, String targetHost, int targetPort) {
    this.clientSocket = clientSocket;
    this.factory = factory;
    this.targetHost = targetHost;
    this.targetPort = targetPort;
  }

  @Override
  public void run() {
    TlsProxy.handleConnection(clientSocket, factory, targetHost, targetPort);
  }
}
