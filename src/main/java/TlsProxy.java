import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

final class TlsProxy {
  private static final String zeroPin =
      "0000000000000000000000000000000000000000000000000000000000000000";

  /**
   * Returns the port actually bound, which matters when localPort is 0.
   */
  static int startProxy(int localPort, String host, int port, String[] pins) throws IOException {
    if (pins == null || pins.length == 0) {
      throw new IllegalStateException("no TLS pins configured");
    }
    String[] normalized = new String[pins.length];
    for (int i = 0; i < pins.length; i++) {
      String pin = pins[i] == null ? "" : pins[i].toLowerCase();
      // Each pin must be 64 lowercase hex digits after lowering case; the all-zero value is
      // rejected too.
      if (!pin.matches("[0-9a-f]{64}") || zeroPin.equals(pin)) {
        throw new IllegalStateException(
            "TLS pin " + i + " is unconfigured or malformed "
                + "-- refusing to start TLS mode");
      }
      normalized[i] = pin;
    }
    SSLSocketFactory factory = buildPinnedFactory(normalized);
    ServerSocket server =
        new ServerSocket(localPort, 50, InetAddress.getLoopbackAddress());
    Thread acceptor = new Thread(
        new TlsProxyAcceptor(server, factory, host, port),
        "tls-proxy-accept");
    acceptor.setDaemon(true);
    acceptor.start();
    return server.getLocalPort();
  }

  /*
   * Accepts the chain only if its leaf certificate is currently valid and
   * the SHA-256 of its public key matches one of the pins.
   */
  static void checkPin(X509Certificate[] chain, String[] pins)
      throws CertificateException {
    if (chain == null || chain.length == 0) {
      throw new CertificateException("empty certificate chain");
    }
    X509Certificate leaf = chain[0];
    // Throws when the leaf is expired or not yet valid, before the pin is even compared.
    leaf.checkValidity();
    // The hash covers the encoded public key rather than the whole certificate, so a reissued
    // certificate with the same key still matches.
    String spkiHash = sha256Hex(leaf.getPublicKey().getEncoded());
    for (String pin : pins) {
      if (spkiHash.equalsIgnoreCase(pin)) {
        return;
      }
    }
    throw new CertificateException(
        "certificate pin mismatch (server SPKI sha256=" + spkiHash + ")");
  }

  private static SSLSocketFactory buildPinnedFactory(final String[] pins) {
    try {
      SSLContext context = SSLContext.getInstance("TLS");
      context.init(null, new TrustManager[] {
        new PinnedTrustManager(pins)
      }, null);
      return context.getSocketFactory();
    } catch (GeneralSecurityException e) {
      throw new RuntimeException("failed to build pinned TLS context", e);
    }
  }

  /*
   * Accepts local clients and hands each one to its own connection thread
   * until the server socket closes.
   */
  static void acceptLoop(
      ServerSocket server, SSLSocketFactory factory, String host, int port) {
    while (true) {
      Socket client;
      try {
        // Closing the server socket makes accept fail, which ends this loop.
        client = server.accept();
      } catch (IOException e) {
        return;
      }
      Thread worker = new Thread(
          new TlsProxyConnection(client, factory, host, port),
          "tls-proxy-conn");
      worker.setDaemon(true);
      worker.start();
    }
  }

  static void handleConnection(
      Socket client, SSLSocketFactory factory, String host, int port) {
    SSLSocket remote = null;
    try {
      client.setTcpNoDelay(true);
      remote = (SSLSocket) factory.createSocket();
      remote.connect(new InetSocketAddress(host, port), 10000);
      remote.setTcpNoDelay(true);
      // Only TLS 1.2 and 1.3 are allowed.
      List<String> protocols = new ArrayList<String>();
      for (String protocol : remote.getSupportedProtocols()) {
        if ("TLSv1.3".equals(protocol) || "TLSv1.2".equals(protocol)) {
          protocols.add(protocol);
        }
      }
      remote.setEnabledProtocols(protocols.toArray(new String[0]));
      // The handshake runs here so that a pin mismatch rejects the client before any bytes are
      // relayed.
      remote.startHandshake();
      System.out.println(
          "[tls-proxy] " + remote.getSession().getProtocol() + " "
              + remote.getSession().getCipherSuite() + " to " + host
              + ":" + port);
    } catch (Exception e) {
      System.out.println("[tls-proxy] connection rejected: " + e);
      closeQuietly(client);
      closeQuietly(remote);
      return;
    }
    Thread upstream = new Thread(new SocketPump(client, remote), "tls-proxy-up");
    upstream.setDaemon(true);
    upstream.start();
    // This thread relays the remote-to-client direction while the spawned thread relays
    // client-to-remote.
    pump(remote, client);
  }

  static void pump(Socket from, Socket to) {
    byte[] buffer = new byte[8192];
    try {
      InputStream in = from.getInputStream();
      OutputStream out = to.getOutputStream();
      int read;
      while ((read = in.read(buffer)) >= 0) {
        if (read > 0) {
          out.write(buffer, 0, read);
          // Flushing after every chunk keeps the relay from holding data back.
          out.flush();
        }
      }
    } catch (IOException e) {
    }
    // Closing both sockets when one direction ends also makes the opposite pump's read fail,
    // tearing the pair down.
    closeQuietly(from);
    closeQuietly(to);
  }

  private static void closeQuietly(Socket s) {
    if (s != null) {
      try {
        s.close();
      } catch (IOException e) {
      }
    }
  }

  private static String sha256Hex(byte[] data) {
    try {
      MessageDigest md = MessageDigest.getInstance("SHA-256");
      byte[] hash = md.digest(data);
      StringBuilder hex = new StringBuilder(hash.length * 2);
      for (byte b : hash) {
        hex.append(Character.forDigit((b >> 4) & 0xf, 16));
        hex.append(Character.forDigit(b & 0xf, 16));
      }
      return hex.toString();
    } catch (NoSuchAlgorithmException e) {
      throw new RuntimeException(e);
    }
  }
}
