import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.time.Instant;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Signed self-update against a manifest served from loopback and signed with a key the test makes. */
class UpdaterTest {
    static KeyPair keys;
    static String publicKey;
    HttpServer server;
    String base;
    final Map<String, byte[]> served = new HashMap<>();
    @TempDir Path dir;

    @BeforeAll
    static void makeKey() throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(2048);
        keys = gen.generateKeyPair();
        publicKey = Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
    }

    @BeforeEach
    void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = served.get(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @AfterEach
    void stop() {
        server.stop(0);
        System.clearProperty("kickabout.updater.testFailAt");
        System.clearProperty("kickabout.updater.testForceRestoreFailAt");
        System.clearProperty("kickabout.updateurl");
        System.clearProperty("kickabout.installdir");
    }

    static String sha(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(data)) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    /** Serves the files and a signed manifest; sizeDelta is added to each listed size, badHashFor gets a wrong hash. */
    String publish(long release, Instant expires, TreeMap<String, byte[]> files, long sizeDelta, String badHashFor, boolean badSignature) throws Exception {
        StringBuilder list = new StringBuilder();
        StringBuilder payload = new StringBuilder(release + "\n" + expires + "\n1.2\n" + base + "/files/\n");
        for (Map.Entry<String, byte[]> f : files.entrySet()) {
            served.put("/files/" + f.getKey(), f.getValue());
            String hash = f.getKey().equals(badHashFor) ? sha(new byte[] {9}) : sha(f.getValue());
            if (list.length() > 0) list.append(',');
            list.append("{\"path\":\"").append(f.getKey()).append("\",\"sha256\":\"").append(hash)
                .append("\",\"size\":").append(f.getValue().length + sizeDelta).append('}');
            payload.append(f.getKey()).append(':').append(hash).append('\n');
        }
        Signature sig = Signature.getInstance("SHA256withRSA");
        sig.initSign(keys.getPrivate());
        sig.update(payload.toString().getBytes(StandardCharsets.UTF_8));
        byte[] signature = sig.sign();
        if (badSignature) signature[10] ^= 1;
        String manifest = "{\"version\":\"1.2\",\"releaseNumber\":" + release + ",\"expiresAt\":\"" + expires
            + "\",\"baseUrl\":\"" + base + "/files/\",\"files\":[" + list + "],\"signature\":\""
            + Base64.getEncoder().encodeToString(signature) + "\"}";
        served.put("/manifest.json", manifest.getBytes(StandardCharsets.UTF_8));
        return base + "/manifest.json";
    }

    TreeMap<String, byte[]> twoFiles() {
        TreeMap<String, byte[]> files = new TreeMap<>();
        files.put("game.jar", "new game".getBytes());
        files.put("lib/extra.bin", "new extra".getBytes());
        return files;
    }

    Instant later() {
        return Instant.now().plusSeconds(3600);
    }

    String read(String name) throws Exception {
        File f = dir.resolve(name).toFile();
        return f.exists() ? new String(Files.readAllBytes(f.toPath())) : null;
    }

    boolean apply(String url) {
        return Updater.applyUpdate(url, dir.toString(), publicKey);
    }

    @Test
    void goodUpdateReplacesFilesAndRaisesTheReleaseFloor() throws Exception {
        Files.write(dir.resolve("game.jar"), "old game".getBytes());
        assertTrue(apply(publish(7, later(), twoFiles(), 0, null, false)));
        assertEquals("new game", read("game.jar"));
        assertEquals("new extra", read("lib/extra.bin"));
        assertEquals("7", read(".kal-update-state"));
        assertNull(read(".kal-update-backup/manifest.txt"));
    }

    @Test
    void rejectedManifestsTouchNoFile() throws Exception {
        Files.write(dir.resolve("game.jar"), "old game".getBytes());
        assertTrue(apply(publish(7, later(), twoFiles(), 0, null, true)), "bad signature");
        assertTrue(apply(publish(7, Instant.now().minusSeconds(60), twoFiles(), 0, null, false)), "expired");
        assertTrue(apply(publish(7, later(), twoFiles(), 1, null, false)), "size mismatch");
        assertTrue(apply(publish(7, later(), twoFiles(), 0, "lib/extra.bin", false)), "hash mismatch");
        Files.write(dir.resolve(".kal-update-state"), "9".getBytes());
        assertTrue(apply(publish(8, later(), twoFiles(), 0, null, false)), "rollback");
        assertEquals("old game", read("game.jar"));
        assertNull(read("lib/extra.bin"));
        assertNull(read(".kal-update-staging/0.part"));
    }

    @Test
    void theBakedKeyRejectsAForeignManifest() throws Exception {
        Field key = StandaloneAppletContext.class.getDeclaredField("PUBLIC_KEY");
        key.setAccessible(true);
        String url = publish(7, later(), twoFiles(), 0, null, false);
        assertTrue(Updater.applyUpdate(url, dir.toString(), (String) key.get(null)));
        assertNull(read("game.jar"));
    }

    @Test
    void unsafePathsAreSkippedAndTheRestApplied() throws Exception {
        TreeMap<String, byte[]> files = twoFiles();
        files.put("../escape.txt", "outside".getBytes());
        assertTrue(apply(publish(3, later(), files, 0, null, false)));
        assertEquals("new game", read("game.jar"));
        assertFalse(dir.getParent().resolve("escape.txt").toFile().exists());
    }

    @Test
    void aFailedCommitIsRolledBack() throws Exception {
        Files.write(dir.resolve("game.jar"), "old game".getBytes());
        System.setProperty("kickabout.updater.testFailAt", "1");
        assertTrue(apply(publish(7, later(), twoFiles(), 0, null, false)));
        assertEquals("old game", read("game.jar"));
        assertNull(read("lib/extra.bin"));
        assertNull(read(".kal-update-state"));
    }

    @Test
    void aFailedRollbackBlocksThisAndEveryLaterLaunch() throws Exception {
        Files.write(dir.resolve("game.jar"), "old game".getBytes());
        System.setProperty("kickabout.updater.testFailAt", "1");
        System.setProperty("kickabout.updater.testForceRestoreFailAt", "0");
        String url = publish(7, later(), twoFiles(), 0, null, false);
        assertFalse(apply(url));
        assertNotNull(read(".kal-update-BLOCKED"));
        System.clearProperty("kickabout.updater.testFailAt");
        System.clearProperty("kickabout.updater.testForceRestoreFailAt");
        assertFalse(apply(url));

        // The launcher shows why and stops before any game window, presence thread or tunnel.
        System.setProperty("kickabout.updateurl", url);
        System.setProperty("kickabout.installdir", dir.toString());
        boolean[] told = {false};
        Thread closer = new Thread(() -> {
            for (int i = 0; i < 200 && !told[0]; i++) {
                for (java.awt.Window w : java.awt.Window.getWindows()) {
                    if (w instanceof java.awt.Dialog && w.isShowing()) {
                        told[0] = true;
                        w.dispose();
                    }
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        closer.start();
        StandaloneAppletContext.main(new String[0]);
        closer.join();
        assertTrue(told[0]);
        for (java.awt.Frame f : java.awt.Frame.getFrames()) assertFalse(f instanceof javax.swing.JFrame && f.isDisplayable());
    }
}
