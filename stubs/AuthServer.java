// Stands in for the game's auth server: accounts in memory, one AuthWire request per loopback connection.
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class AuthServer {
    private static final SecureRandom RNG = new SecureRandom();
    /** The create screen's own username rule. */
    private static final String USERNAME_RULE = "(?=.{2,12}$)[A-Za-z0-9_]+(?: [A-Za-z0-9_]+)*";

    /** username -> NFC password */
    private final Map<String, String> accounts = new HashMap<>();
    /** unused reset code -> username */
    private final Map<String, String> resetCodes = new HashMap<>();
    final ServerSocket socket;

    public static void main(String[] args) throws Exception {
        AuthServer server = new AuthServer(Integer.getInteger("kickabout.authport", 46900));
        System.out.println("[auth] listening on 127.0.0.1:" + server.socket.getLocalPort());
        server.serve();
    }

    /** Binds on loopback; port 0 takes a free port. */
    AuthServer(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    void serve() {
        while (!socket.isClosed()) {
            try {
                Socket s = socket.accept();
                Thread t = new Thread(() -> handle(s), "auth-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (!socket.isClosed()) System.out.println("[auth] accept failed: " + e);
            }
        }
    }

    private void handle(Socket s) {
        try (Socket conn = s) {
            conn.setSoTimeout(15000);
            DataInputStream in = new DataInputStream(conn.getInputStream());
            byte[] hdr = new byte[AuthWire.REQUEST_HEADER_LEN];
            in.readFully(hdr);
            for (int i = 0; i < AuthWire.MAGIC.length; i++) {
                if (hdr[i] != AuthWire.MAGIC[i]) throw new IOException("bad magic");
            }
            if ((hdr[4] & 0xFF) != AuthWire.VERSION) throw new IOException("bad version");
            int action = hdr[5] & 0xFF;
            byte[] id = java.util.Arrays.copyOfRange(hdr, 6, 6 + AuthWire.REQUEST_ID_LEN);
            long len = ((hdr[14] & 0xFFL) << 24) | ((hdr[15] & 0xFF) << 16) | ((hdr[16] & 0xFF) << 8) | (hdr[17] & 0xFF);
            if (len > AuthWire.MAX_FRAME_SIZE - AuthWire.REQUEST_HEADER_LEN) throw new IOException("frame too large");
            byte[] body = new byte[(int) len];
            in.readFully(body);
            String[] fields = fields(body);
            String[] reply = answer(action, fields);
            byte[] msg = AuthWire.utf8(reply[1]);
            byte[] out = new byte[AuthWire.REPLY_HEADER_LEN + msg.length];
            System.arraycopy(AuthWire.MAGIC, 0, out, 0, 4);
            out[4] = (byte) AuthWire.VERSION;
            System.arraycopy(id, 0, out, 5, AuthWire.REQUEST_ID_LEN);
            out[13] = (byte) Integer.parseInt(reply[0]);
            out[14] = (byte) (msg.length >> 8);
            out[15] = (byte) msg.length;
            System.arraycopy(msg, 0, out, 16, msg.length);
            OutputStream os = conn.getOutputStream();
            os.write(out);
            os.flush();
        } catch (IOException | RuntimeException e) {
            System.out.println("[auth] request dropped: " + e);
        }
    }

    /** The body's u16-prefixed UTF-8 fields, within AuthWire's limits. */
    private static String[] fields(byte[] body) throws IOException {
        java.util.List<String> out = new java.util.ArrayList<>();
        int pos = 0;
        while (pos < body.length) {
            if (out.size() == AuthWire.MAX_FIELDS || pos + 2 > body.length) throw new IOException("bad fields");
            int n = ((body[pos] & 0xFF) << 8) | (body[pos + 1] & 0xFF);
            pos += 2;
            if (n > AuthWire.MAX_FIELD_SIZE || pos + n > body.length) throw new IOException("bad field length");
            out.add(new String(body, pos, n, StandardCharsets.UTF_8));
            pos += n;
        }
        return out.toArray(new String[0]);
    }

    /** {status, message} for one request. */
    private synchronized String[] answer(int action, String[] f) throws IOException {
        if (f.length != 2) throw new IOException("expected 2 fields, got " + f.length);
        if (action == AuthWire.ACTION_LOGIN) {
            boolean ok = AuthWire.normalizePassword(f[1]).equals(accounts.get(f[0]));
            return ok ? reply(AuthWire.STATUS_OK, f[0]) : reply(AuthWire.STATUS_INVALID_CREDENTIALS, "");
        }
        if (action == AuthWire.ACTION_CREATE) {
            if (!f[0].matches(USERNAME_RULE)) return reply(AuthWire.STATUS_USERNAME_POLICY_VIOLATION, "");
            if (accounts.containsKey(f[0])) return reply(AuthWire.STATUS_USERNAME_TAKEN, "");
            if (!passwordOk(f[1])) return reply(AuthWire.STATUS_PASSWORD_POLICY_VIOLATION, "");
            accounts.put(f[0], AuthWire.normalizePassword(f[1]));
            byte[] raw = new byte[20];
            RNG.nextBytes(raw);
            StringBuilder code = new StringBuilder();
            for (byte b : raw) code.append(String.format("%02x", b & 0xFF));
            resetCodes.put(code.toString(), f[0]);
            System.out.println("[auth] created " + f[0] + "; reset code " + code);
            return reply(AuthWire.STATUS_OK, "");
        }
        if (action == AuthWire.ACTION_RESET_REDEEM) {
            String user = resetCodes.get(f[0]);
            if (user == null) return reply(AuthWire.STATUS_INVALID_OR_EXPIRED_CODE, "");
            if (!passwordOk(f[1])) return reply(AuthWire.STATUS_PASSWORD_POLICY_VIOLATION, "");
            resetCodes.remove(f[0]);
            accounts.put(user, AuthWire.normalizePassword(f[1]));
            System.out.println("[auth] password reset for " + user);
            return reply(AuthWire.STATUS_OK, "");
        }
        throw new IOException("unknown action " + action);
    }

    private static String[] reply(int status, String message) {
        return new String[] {Integer.toString(status), message};
    }

    /** The client's password rule: 10 to 128 code points after NFC, at most 512 UTF-8 bytes. */
    private static boolean passwordOk(String password) {
        String norm = AuthWire.normalizePassword(password);
        int cp = AuthWire.codePointCount(norm);
        return cp >= 10 && cp <= 128 && AuthWire.utf8(norm).length <= AuthWire.MAX_FIELD_SIZE;
    }
}
