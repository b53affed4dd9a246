import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.MessageDigest;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The local tunnel to a loopback TLS server whose key the test makes with keytool. */
class TlsProxyTest {
    static SSLServerSocket server;
    static String pin;

    @BeforeAll
    static void startEchoServer(@TempDir Path dir) throws Exception {
        File store = dir.resolve("server.p12").toFile();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
            "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=localhost", "-validity", "2",
            "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "secret1", "-keypass", "secret1")
            .inheritIO().start();
        assertEquals(0, keytool.waitFor());
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            ks.load(in, "secret1".toCharArray());
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(ks.getCertificate("server").getPublicKey().getEncoded())) {
            hex.append(String.format("%02x", b));
        }
        pin = hex.toString();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "secret1".toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        server = (SSLServerSocket) ctx.getServerSocketFactory().createServerSocket(0);
        Thread echo = new Thread(() -> {
            while (true) {
                try (Socket s = server.accept()) {
                    InputStream in = s.getInputStream();
                    OutputStream out = s.getOutputStream();
                    int b;
                    while ((b = in.read()) >= 0) out.write(b + 1);
                } catch (Exception e) {
                    if (server.isClosed()) return;
                }
            }
        });
        echo.setDaemon(true);
        echo.start();
    }

    static int relayOneByte(String pinUsed) throws Exception {
        int port = TlsProxy.startProxy(0, "127.0.0.1", server.getLocalPort(), new String[] {pinUsed});
        try (Socket client = new Socket("127.0.0.1", port)) {
            client.setSoTimeout(10000);
            client.getOutputStream().write(41);
            client.getOutputStream().flush();
            return client.getInputStream().read();
        } catch (java.net.SocketException reset) {
            return -1;
        }
    }

    @Test
    void bytesAreRelayedBothWaysWhenThePinMatches() throws Exception {
        assertEquals(42, relayOneByte(pin.toUpperCase()));
    }

    @Test
    void aServerWithAnotherKeyIsDropped() throws Exception {
        assertEquals(-1, relayOneByte("ab" + pin.substring(2)));
    }

    @Test
    void malformedOrZeroPinsAreRefused() {
        String[][] bad = {{}, {"abc"}, {"0000000000000000000000000000000000000000000000000000000000000000"}, {pin, null}};
        for (String[] pins : bad) {
            assertThrows(IllegalStateException.class, () -> TlsProxy.startProxy(0, "127.0.0.1", 1, pins));
        }
        assertThrows(IllegalStateException.class, () -> TlsProxy.startProxy(0, "127.0.0.1", 1, null));
    }
}
