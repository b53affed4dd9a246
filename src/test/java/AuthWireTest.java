import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

class AuthWireTest {
    static byte[] reply(byte[] id, int version, int status, int len, byte[] msg) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write('K'); out.write('A'); out.write('B'); out.write('L');
        out.write(version);
        out.write(id, 0, id.length);
        out.write(status);
        out.write(len >> 8);
        out.write(len);
        out.write(msg, 0, msg.length);
        return out.toByteArray();
    }

    static IOException readFails(byte[] frame) {
        return assertThrows(IOException.class, () -> AuthWire.readReply(new ByteArrayInputStream(frame)));
    }

    @Test
    void requestFrameLayout() {
        byte[] id = {1, 2, 3, 4, 5, 6, 7, 8};
        byte[] frame = AuthWire.encodeRequest(2, id, new byte[][] {AuthWire.utf8("ab"), new byte[0]});
        byte[] expected = {'K', 'A', 'B', 'L', 1, 2, 1, 2, 3, 4, 5, 6, 7, 8, 0, 0, 0, 6, 0, 2, 'a', 'b', 0, 0};
        assertArrayEquals(expected, frame);
    }

    @Test
    void requestLimits() {
        byte[] id = new byte[8];
        byte[] max = new byte[512];
        assertThrows(IllegalArgumentException.class, () -> AuthWire.encodeRequest(1, null, new byte[0][]));
        assertThrows(IllegalArgumentException.class, () -> AuthWire.encodeRequest(1, new byte[7], new byte[0][]));
        assertThrows(IllegalArgumentException.class, () -> AuthWire.encodeRequest(1, id, new byte[9][0]));
        assertThrows(IllegalArgumentException.class, () -> AuthWire.encodeRequest(1, id, new byte[][] {new byte[513]}));
        byte[][] full = {max, max, max, max, max, max, max, max};
        assertEquals(18 + 8 * 514, AuthWire.encodeRequest(1, id, full).length);
    }

    @Test
    void replyParsingAndItsErrors() throws IOException {
        byte[] id = {9, 9, 9, 9, 9, 9, 9, 9};
        byte[] msg = AuthWire.utf8("Zoë");
        AuthWire.Reply r = AuthWire.readReply(new ByteArrayInputStream(reply(id, 1, 3, msg.length, msg)));
        assertEquals(3, r.status);
        assertEquals("Zoë", r.message);
        assertArrayEquals(id, r.requestId);
        assertFalse(r.isPush());
        assertEquals(512, AuthWire.readReply(new ByteArrayInputStream(reply(id, 1, 0, 512, new byte[512]))).message.length());

        assertEquals("connection closed before a reply arrived", readFails(new byte[15]).getMessage());
        byte[] badMagic = reply(id, 1, 0, 0, new byte[0]);
        badMagic[0] = 'X';
        assertEquals("bad reply magic", readFails(badMagic).getMessage());
        assertEquals("unsupported reply version: 2", readFails(reply(id, 2, 0, 0, new byte[0])).getMessage());
        assertEquals("reply message too large: 513", readFails(reply(id, 1, 0, 513, new byte[513])).getMessage());
        readFails(reply(id, 1, 0, 5, new byte[4]));
    }

    @Test
    void roundTripMatchesTheReplyToItsRequest() throws IOException {
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        InputStream echo = new InputStream() {
            InputStream frame;

            @Override
            public int read() throws IOException {
                if (frame == null) {
                    // An unprompted push arrives just before the reply.
                    ByteArrayOutputStream frames = new ByteArrayOutputStream();
                    frames.writeBytes(reply(new byte[8], 1, 7, 0, new byte[0]));
                    frames.writeBytes(reply(Arrays.copyOfRange(sent.toByteArray(), 6, 14), 1, 0, 2, AuthWire.utf8("ok")));
                    frame = new ByteArrayInputStream(frames.toByteArray());
                }
                return frame.read();
            }
        };
        AuthWire.Reply r = AuthWire.roundTrip(echo, sent, 1, new byte[][] {AuthWire.utf8("u"), AuthWire.utf8("p")});
        assertEquals("ok", r.message);
        assertEquals(0, r.status);
        assertEquals(1, sent.toByteArray()[5]);

        byte[] other = {1, 1, 1, 1, 1, 1, 1, 1};
        InputStream wrong = new ByteArrayInputStream(reply(other, 1, 0, 0, new byte[0]));
        IOException e = assertThrows(IOException.class,
                () -> AuthWire.roundTrip(wrong, OutputStream.nullOutputStream(), 1, new byte[0][]));
        assertEquals("reply request_id mismatch", e.getMessage());
    }

    @Test
    void passwordsAreComparedAsNfcCodePoints() {
        assertEquals("\u00e9", AuthWire.normalizePassword("e\u0301"));
        assertEquals(2, AuthWire.codePointCount("a\uD83D\uDE00"));
    }
}
