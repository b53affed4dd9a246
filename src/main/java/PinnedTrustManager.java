import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

final class PinnedTrustManager implements X509TrustManager {
  final String[] pins;

  PinnedTrustManager(String[] pins) {
    this.pins = pins;
  }

  @Override
  public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
    // This manager is used only for outgoing connections, so a client chain is always refused.
    throw new CertificateException("client certificates not supported");
  }

  @Override
  public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
    // A completed handshake is only accepted when the leaf SPKI matches
    // a pin -- there is no fallback to the platform trust store.
    TlsProxy.checkPin(chain, pins);
  }

  @Override
  public X509Certificate[] getAcceptedIssuers() {
    // An empty issuer list matches the pin check, which ignores certificate authorities.
    return new X509Certificate[0];
  }
}
