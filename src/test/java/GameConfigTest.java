import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class GameConfigTest {

    final List<String> calls = new ArrayList<>();

    /** An image that notes each draw it is asked for. */
    final class Recording extends Sprite {
        final String name;

        Recording(String name, int width, int height) {
            super(width, height);
            this.name = name;
        }

        @Override
        void drawScaled(int anchorX, int anchorY, int centerX, int centerY, int angle, int zoom) {
            calls.add(name + " scaled " + anchorX + "," + anchorY + " " + centerX + "," + centerY + " " + angle + " " + zoom);
        }

        @Override
        void drawFaded(int x, int y, int alpha) {
            calls.add(name + " faded " + x + "," + y + " " + alpha);
        }
    }

    @AfterEach
    void reset() {
        CountdownTimer.seconds = -1;
        ScreenBase.screen = null;
        OverlayLayer.overlay = null;
    }

    List<String> drawAt(int tick) {
        calls.clear();
        CountdownTimer.seconds = tick;
        GameConfig.drawTransition(0, 0, (byte) 0);
        return new ArrayList<>(calls);
    }

    @Test
    void transitionZoomsInHoldsThenFades() {
        ScreenBase.screen = new Recording("screen", 200, 100);
        OverlayLayer.overlay = new Recording("overlay", 160, 60);

        // Halfway through the zoom: 3/4 size, a quarter turn left; anchors in 1/16 pixels, both at
        // the centre of the block, which lies 20 pixels above the overlay.
        assertEquals(List.of("screen scaled 1600,1280 5120,3840 16384 3072",
                "overlay scaled 1280,-320 5120,3840 16384 3072"), drawAt(30));
        // At the start the zoom is held at its floor and the full turn wraps to 0.
        assertEquals("screen scaled 1600,1280 5120,3840 0 100", drawAt(0).get(0));
        // Then the block of 200x160 is held, centred in 640x480, the overlay centred below the screen.
        assertEquals(List.of("screen faded 220,160 256", "overlay faded 240,260 256"), drawAt(60));
        assertEquals(List.of("screen faded 220,160 128", "overlay faded 240,260 128"), drawAt(230));
        assertEquals(List.of("screen faded 220,160 0", "overlay faded 240,260 0"), drawAt(400));
        assertEquals(List.of(), drawAt(-1));
    }

    @Test
    void powerUpNamesByItemTypeAndClearing() {
        assertEquals(74, GameConfig.powerUpNames.length);
        assertEquals("Empty", new ChatLine2(0, 0, 0).getTypeName((byte) -1));
        assertEquals("TCK +7", new ChatLine2(0, 6, 0).getTypeName((byte) -1));
        assertEquals("SPD +7 POW +4", new ChatLine2(0, 33, 0).getTypeName((byte) -1));
        assertEquals("TANK CLONE", new ChatLine2(0, 59, 0).getTypeName((byte) -1));
        assertEquals("COSTUME: HORROR", new ChatLine2(0, 73, 0).getTypeName((byte) -1));

        String[] names = GameConfig.powerUpNames;
        float[][][] table = GameConfig.updateConfigTable;
        StateHolder holder = GameConfig.stateHolder;
        String message = GameConfig.countdownMessage;
        try {
            GameConfig.clearState(0);
            assertNull(GameConfig.countdownMessage);
            assertNull(GameConfig.updateConfigTable);
            assertSame(names, GameConfig.powerUpNames);
            GameConfig.clearState(-37);
            assertNull(GameConfig.powerUpNames);
        } finally {
            GameConfig.powerUpNames = names;
            GameConfig.updateConfigTable = table;
            GameConfig.stateHolder = holder;
            GameConfig.countdownMessage = message;
        }
    }
}
