import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.Normalizer;
import java.util.Arrays;

/**
 * Client side of the auth wire format.
 *
 * <p>Push frames are replies whose {@link Reply#requestId} is all zero.
 */
public final class AuthWire {

    private AuthWire() { }

    /** Frame magic at the start of every request and reply. */
    public static final byte[] MAGIC = {'K', 'A', 'B', 'L'};

    /** Wire version carried in every header. */
    public static final int VERSION = 1;

    /** Constant bytes of the reply header before the message body. */
    public static final int REPLY_HEADER_LEN = 16;

    // Action bytes.
    public static final int ACTION_LOGIN = 1;
    public static final int ACTION_CREATE = 2;
    public static final int ACTION_RESET_REDEEM = 3;

    // Status bytes.
    public static final int STATUS_OK = 0x00;
    public static final int STATUS_INVALID_CREDENTIALS = 0x01;
    public static final int STATUS_INVALID_OR_EXPIRED_CODE = 0x02;
    public static final int STATUS_USERNAME_TAKEN = 0x03;
    public static final int STATUS_BANNED = 0x04;
    public static final int STATUS_BETA_NOT_ALLOWED = 0x05;
    public static final int STATUS_PASSWORD_POLICY_VIOLATION = 0x06;
    public static final int STATUS_SESSION_REPLACED = 0x07;
    public static final int STATUS_USERNAME_POLICY_VIOLATION = 0x08;
    public static final int STATUS_RATE_LIMITED = 0x09;
    public static final int STATUS_SERVER_BUSY = 0x0A;

    /** Request frame ceiling. */
    public static final int MAX_FRAME_SIZE = 8 * 1024;

    /** Per-field ceiling; also bounds a reply message. */
    public static final int MAX_FIELD_SIZE = 512;

    /** Per-request field count ceiling. */
    public static final int MAX_FIELDS = 8;

    /** Width of a request id. */
    public static final int REQUEST_ID_LEN = 8;

    /** Total request header size: magic(4)+version(1)+action(1)+id(8)+len(4). */
    public static final int REQUEST_HEADER_LEN =
            AuthWire.MAGIC.length + 1 + 1 + AuthWire.REQUEST_ID_LEN + 4;

    /**
     * One shared SecureRandom serves every request id; it is created once when the class loads.
     */
    private static final SecureRandom RNG = new SecureRandom();

    /** Fresh random request id. */
    public static byte[] newRequestId() {
        // The id is REQUEST_ID_LEN bytes, the width encodeRequest checks. An all-zero draw would
        // read as a push id, though the chance is 2^-64.
        byte[] requestId = new byte[AuthWire.REQUEST_ID_LEN];
        RNG.nextBytes(requestId);
        return requestId;
    }

    /** NFC-normalize a password. */
    public static String normalizePassword(String s) {
        // NFC turns composed and decomposed forms of the same text into one byte sequence after
        // UTF-8 encoding.
        return Normalizer.normalize(s, Normalizer.Form.NFC);
    }

    /** Number of Unicode code points in {@code s}. */
    public static int codePointCount(String s) {
        // This counts supplementary characters once, so "a😀" gives 2 where length() gives 3.
        return s.codePointCount(0, s.length());
    }

    /** Big-endian uint32 into {@code out[at..at+4)}. */
    private static void putU32(byte[] out, int at, long v) {
        // Only the low 32 bits of v are written, most significant byte first.
        out[at] = (byte) (v >>> 24);
        out[at + 1] = (byte) (v >>> 16);
        out[at + 2] = (byte) (v >>> 8);
        out[at + 3] = (byte) v;
    }

    /** Big-endian uint16 into {@code out[at..at+2)}. */
    private static void putU16(byte[] out, int at, int v) {
        // A field length of 512 writes 0x02 0x00.
        out[at] = (byte) (v >>> 8);
        out[at + 1] = (byte) v;
    }

    /** UTF-8 encode a string per the wire convention. */
    public static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    /** Sum of {@code 2 + len(field)} for each field in a request body. */
    private static int fieldsBlobLen(byte[][] fields) {
        int total = 0;
        for (int i = 0; i < fields.length; i++) {
            // Each field costs its two-byte length prefix plus its bytes, so fields of 3 and 0
            // bytes give 7.
            total += 2 + fields[i].length;
        }
        return total;
    }

    /** Write {@code fields} as the request body into {@code out[at..]}. */
    private static void emitFields(byte[] out, int at, byte[][] fields) {
        int pos = at;
        for (int i = 0; i < fields.length; i++) {
            // A zero-length field still writes its two-byte prefix, so empty fields keep their
            // position in the order.
            putU16(out, pos, fields[i].length);
            pos += 2;
            byte[] f = fields[i];
            System.arraycopy(f, 0, out, pos, f.length);
            pos += f.length;
        }
    }

    /**
     * Assemble a complete request frame: header followed by the field blob.
     * Fields are each u16 length-prefixed, in the caller's order.
     */
    public static byte[] encodeRequest(int action, byte[] requestId, byte[][] fields) {
        // The id check runs before anything is allocated, so a bad id never produces a partial
        // frame.
        if (requestId == null || requestId.length != AuthWire.REQUEST_ID_LEN) {
            throw new IllegalArgumentException("requestId must be 8 bytes");
        }
        // A null fields array, or a null element, throws NullPointerException here or in the next
        // loop.
        if (fields.length > AuthWire.MAX_FIELDS) {
            throw new IllegalArgumentException("too many fields: " + fields.length);
        }
        for (int i = 0; i < fields.length; i++) {
            if (fields[i].length > AuthWire.MAX_FIELD_SIZE) {
                throw new IllegalArgumentException(
                        "field too large: " + fields[i].length);
            }
        }

        // With at most 8 fields of 512 bytes, the blob is at most 4112 bytes, so the 8 KiB check
        // below cannot fail with the current limits.
        int blobLen = fieldsBlobLen(fields);
        int total = AuthWire.REQUEST_HEADER_LEN + blobLen;
        if (total > AuthWire.MAX_FRAME_SIZE) {
            throw new IllegalArgumentException("frame too large: " + total);
        }

        byte[] req = new byte[total];
        int pos = 0;
        System.arraycopy(AuthWire.MAGIC, 0, req, pos, AuthWire.MAGIC.length);
        pos += AuthWire.MAGIC.length;
        req[pos++] = (byte) AuthWire.VERSION;
        req[pos++] = (byte) action;
        System.arraycopy(requestId, 0, req, pos, AuthWire.REQUEST_ID_LEN);
        pos += AuthWire.REQUEST_ID_LEN;
        // The length field covers only the field blob; the 18-byte header is not counted.
        putU32(req, pos, blobLen);
        pos += 4;
        emitFields(req, pos, fields);
        return req;
    }

    /**
     * A reply frame: the status byte and UTF-8 message returned by the server,
     * plus the request id that ties the reply to its request. All-zero
     * {@code requestId} is a push frame.
     */
    public static final class Reply {
        public final byte[] requestId;
        public final int status;
        public final String message;

        Reply(byte[] requestId, int status, String message) {
            this.requestId = requestId;
            this.status = status;
            this.message = message;
        }

        /** True for an unprompted push (all-zero request id). */
        public boolean isPush() {
            for (int i = 0; i < requestId.length; i++) {
                if (requestId[i] != 0) return false;
            }
            return true;
        }
    }

    /**
     * Read one reply frame and return its status byte and UTF-8 message. Throws
     * IOException on a malformed or over-long frame.
     */
    public static Reply readReply(InputStream raw) throws IOException {
        // This wrapper adds no buffering, so it reads no bytes past the end of the frame.
        DataInputStream in = new DataInputStream(raw);
        // The reply header is 16 bytes: magic(4), version(1), id(8), status(1), length(2). It has
        // no action byte, unlike a request.
        byte[] hdr = new byte[AuthWire.REPLY_HEADER_LEN];
        try {
            in.readFully(hdr);
        } catch (EOFException e) {
            // A stream that ends before 16 header bytes arrive is reported as a closed connection.
            // An EOF during the body is passed on unchanged.
            throw new IOException("connection closed before a reply arrived", e);
        }
        for (int i = 0; i < AuthWire.MAGIC.length; i++) {
            if (hdr[i] != AuthWire.MAGIC[i]) {
                throw new IOException("bad reply magic");
            }
        }
        int version = hdr[4] & 0xFF;
        if (version != AuthWire.VERSION) {
            throw new IOException("unsupported reply version: " + version);
        }
        byte[] requestId = new byte[AuthWire.REQUEST_ID_LEN];
        System.arraycopy(hdr, 5, requestId, 0, AuthWire.REQUEST_ID_LEN);
        int status = hdr[13] & 0xFF;
        // The length is read as an unsigned big-endian u16, so it is 0..65535 before the 512 cap
        // is applied.
        int msgLen = ((hdr[14] & 0xFF) << 8) | (hdr[15] & 0xFF);
        if (msgLen > AuthWire.MAX_FIELD_SIZE) {
            throw new IOException("reply message too large: " + msgLen);
        }
        byte[] msg = new byte[msgLen];
        in.readFully(msg);
        // Malformed UTF-8 in the message is replaced, not rejected.
        return new Reply(requestId, status, new String(msg, StandardCharsets.UTF_8));
    }

    /**
     * Build, send, and receive one request/reply exchange. Returns the reply
     * frame (status plus message). Throws IOException on transport or framing
     * failure.
     */
    public static Reply roundTrip(InputStream in, OutputStream out,
                                  int action, byte[][] fields) throws IOException {
        byte[] requestId = newRequestId();
        byte[] req = encodeRequest(action, requestId, fields);
        out.write(req);
        out.flush();
        Reply reply = readReply(in);
        // Push frames that arrive before the reply are skipped; the reply must echo the id we sent.
        while (reply.isPush()) {
            reply = readReply(in);
        }
        if (!Arrays.equals(reply.requestId, requestId)) {
            throw new IOException("reply request_id mismatch");
        }
        return reply;
    }
}
