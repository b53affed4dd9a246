import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import org.junit.jupiter.api.Test;

class PlayerTest {

    /** Packs values most significant bit first, as the state stream carries them. */
    static final class Bits {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        int current;
        int count;

        Bits put(long value, int width) {
            for (int i = width - 1; i >= 0; i--) {
                current = current << 1 | (int) (value >> i & 1);
                if (++count == 8) {
                    out.write(current);
                    current = 0;
                    count = 0;
                }
            }
            return this;
        }

        BitReader reader() {
            put(0, 32);
            return new BitReader(out.toByteArray());
        }
    }

    static CountdownTimer stats(int role) {
        CountdownTimer s = new CountdownTimer();
        s.roleIndex = role;
        s.pace = 50;
        s.tackling = 40;
        return s;
    }

    static Player player(int role) {
        Player p = new Player();
        p.initPlayer(false, stats(role), 3);
        return p;
    }

    /** The full state: every field in its order and width (signed ones as two's complement). */
    static BitReader fullState() {
        return new Bits()
                .put((100 << 16) | 0x8000, 26)      // locX 100.50
                .put(300 << 16, 27)                 // locY
                .put(5 << 16, 30)                   // locZ
                .put(0, 1).put(-3, 17)              // locA, short form
                .put(1, 4)                          // facingX east
                .put(2, 2).put(1, 2)                // dirX +1, dirY 0
                .put(0, 4).put(7, 8).put(12, 9)     // action idle, actTimer, locH
                .put(3, 3)                          // aiWait
                .put(1, 1).put(0, 1)                // kickFlag, tackleReady
                .put(1, 1).put(-40, 18)             // tackleX short
                .put(0, 1).put(1 << 25, 30)         // tackleY full
                .put(1, 1).put(2, 18)               // tackleCool
                .put(1, 1).put(0, 18)               // tackleTimer
                .put(4, 4)                          // facingY
                .put(25, 9)                         // kickPower 20
                .put(-300, 11).put(600, 11)         // kickA, kickB
                .put(0x24000, 32).put(0x19800, 32).put(0x30000, 32).put(0x22000, 32)
                .put(6, 12).put(50 << 16, 26)       // keeperState, keeperPos
                .reader();
    }

    @Test
    void fullReadThenStepCopyHashAndText() {
        Player p = player(1);
        p.readFromStream(-13918, fullState());
        assertEquals((100 << 16) | 0x8000, p.locX);
        assertEquals(5 << 16, p.locZ);
        assertEquals(-3, p.locA);
        assertEquals(1, p.dirX);
        assertEquals(0, p.dirY);
        assertTrue(p.kickFlag);
        assertFalse(p.tackleReady);
        assertEquals(-40, p.tackleX);
        assertEquals(1 << 25, p.tackleY);
        assertEquals(20, p.kickPower);
        assertEquals(-300, p.kickA);
        assertEquals(600, p.kickB);
        assertEquals(6, p.keeperState);

        // An idle player facing east runs along y at the streamed running speed, airborne ones fall.
        p.updateMovement(2, null, false, false);
        assertEquals((300 << 16) + 0x24000, p.locY);
        assertEquals((100 << 16) | 0x8000, p.locX);
        assertEquals((5 << 16) - 3, p.locZ);
        assertEquals(-3 - 26214, p.locA);
        assertEquals(11, p.locH);

        Player copy = player(1);
        copy.copyFrom((byte) -100, p);
        assertEquals(p.computeHash((byte) -100), copy.computeHash((byte) -100));
        assertEquals(p.locY, copy.locY);
        copy.locX++;
        assertNotEquals(p.computeHash((byte) -100), copy.computeHash((byte) -100));

        String text = p.toString();
        assertTrue(text.startsWith("AgentFootballer[Htshot]"), text);
        assertTrue(text.contains("loc=\t[100.50, 302.25, 4.99, -0.40, 11]"), text);
        assertTrue(text.contains("act=\t[7, Idle, ai_wait=3]"), text);
        assertTrue(text.contains("direc=\t[0001,0100,0,1]"), text);
        assertTrue(text.contains("kick=\t[20,-300,600,true]"), text);
        assertFalse(text.contains("keeperstate"), text);
    }

    @Test
    void deltaReadsOnlyTheFlaggedGroups() {
        Player keeper = player(4);
        keeper.facingX = 2;
        keeper.aiWait = 5;
        keeper.kickPower = 9;
        BitReader in = new Bits()
                .put(1, 1)
                .put(0, 1).put(5, 19)                     // locX += 5
                .put(3, 2).put(1 << 25, 30)               // locY += 2^25, long form
                .put(2, 2).put(-(1 << 20), 23)            // locZ += -2^20, middle form
                .put(0, 1).put(-7, 25)                    // locA
                .put(0, 1)                                // facing unchanged
                .put(1, 1).put(11, 4).put(200, 8)         // action, actTimer
                .put(300, 9)                              // locH
                .put(0, 1).put(0, 1)                      // aiWait, kick unchanged
                .put(1, 1).put(1, 1)                      // tackle group, tackleReady
                .put(1, 1).put(-1000, 18).put(0, 1).put(1 << 28, 30).put(1, 1).put(3, 18).put(1, 1).put(0, 18)
                .put(1, 1).put(0x20000, 32).put(0x18000, 32).put(0x30000, 32).put(0x22000, 32)
                .put(1, 1).put(9, 4).put(123 << 16, 26)   // keeper group (keepers only)
                .put(0xA5, 8)
                .reader();
        keeper.readDelta(9, in);
        assertEquals(0xA5, in.readBits(8, 59));
        assertEquals(5, keeper.locX);
        assertEquals(1 << 25, keeper.locY);
        assertEquals(-(1 << 20), keeper.locZ);
        assertEquals(-7, keeper.locA);
        assertEquals(2, keeper.facingX);
        assertEquals(11, keeper.action);
        assertEquals(200, keeper.actTimer);
        assertEquals(300, keeper.locH);
        assertEquals(5, keeper.aiWait);
        assertEquals(9, keeper.kickPower);
        assertTrue(keeper.tackleReady);
        assertEquals(-1000, keeper.tackleX);
        assertEquals(1 << 28, keeper.tackleY);
        assertEquals(0x30000, keeper.spdZ);
        assertEquals(9, keeper.keeperState);
        assertTrue(keeper.toString().contains("keeperstate=[9,8060928]"));

        // A field player has no keeper group: nothing after locH and the flags is read.
        Player field = player(2);
        in = new Bits().put(0, 1).put(1, 1).put(0, 1).put(0, 1).put(17, 9)
                .put(0, 4).put(0x5A, 8).reader();
        field.readDelta(9, in);
        assertEquals(0x5A, in.readBits(8, 59));
        assertEquals(17, field.locH);
        assertEquals(0, field.locA);
    }

    @Test
    void copyCarriesTheSpeedsADeltaSent() {
        Player source = player(3);
        BitReader in = new Bits().put(0, 1).put(1, 1).put(0, 1).put(0, 1).put(0, 9).put(0, 3)
                .put(1, 1).put(0x20000, 32).put(0x18000, 32).put(0x30000, 32).put(0x21000, 32)
                .reader();
        source.readDelta(9, in);
        Player copy = player(3);
        copy.copyFrom((byte) -100, source);
        assertEquals(source.computeHash((byte) -100), copy.computeHash((byte) -100));
        assertEquals(source.toString(), copy.toString());
    }

    @Test
    void tackleMovesAlongItsAngleAndTextBytesDecode() {
        Player p = player(0);
        p.spdZ = 4 << 16;
        p.startTackle(0, 7);
        assertEquals(3, p.action);
        assertEquals(7, p.target);
        assertEquals(8, p.getDirFlags(5339));
        int before = p.locX;
        p.updateMovement(2, null, false, false);
        assertEquals(before + (4 << 16), p.locX);
        assertEquals(0, p.locY);

        assertEquals('\u20ac', Player.byteToChar(false, (byte) 0x80));
        assertEquals('?', Player.byteToChar(false, (byte) 0x81));
        assertEquals('\u00e9', Player.byteToChar(false, (byte) 0xe9));
        RuntimeException e = assertThrows(RuntimeException.class, () -> Player.byteToChar(false, (byte) 0));
        assertTrue(e.getMessage().contains("nl.J(false,0)"));
    }
}
