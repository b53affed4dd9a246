/**
 * Keeps static game data and draws a timed screen transition. The data is a list of power-up
 * display names, a 3x4x6 float table filled by the static initializer, and a countdown message
 * with a <%0> placeholder. clearState releases these statics by setting them to null.
 * drawTransition stacks the screen image above the overlay image, centres the pair in a 640x480
 * area, and picks a drawing mode from CountdownTimer.seconds. Every method catches runtime
 * exceptions and rethrows them through ErrorWrapper.wrap with a tag string.
 */
final class GameConfig {
    /** Power-up names. */
    static String[] powerUpNames = {
        "Empty",
        "POW +2", "POW +4", "POW +7",
        "TCK +2", "TCK +4", "TCK +7",
        "SPD +2", "SPD +4", "SPD +7",
        "POW +2 TCK -2", "POW +4 TCK -2", "POW +4 TCK +2",
        "POW +7 TCK -2", "POW +7 TCK +2", "POW +7 TCK +4",
        "POW +2 SPD -2", "POW +4 SPD -2", "POW +4 SPD +2",
        "POW +7 SPD -2", "POW +7 SPD +2", "POW +7 SPD +4",
        "SPD +2 TCK -2", "SPD +4 TCK -2", "SPD +4 TCK +2",
        "SPD +7 TCK -2", "SPD +7 TCK +2", "SPD +7 TCK +4",
        "SPD +2 POW -2", "SPD +4 POW -2", "SPD +4 POW +2",
        "SPD +7 POW -2", "SPD +7 POW +2", "SPD +7 POW +4",
        "TCK +2 SPD -2", "TCK +4 SPD -2", "TCK +4 SPD +2",
        "TCK +7 SPD -2", "TCK +7 SPD +2", "TCK +7 SPD +4",
        "TCK +2 POW -2", "TCK +4 POW -2", "TCK +4 POW +2",
        "TCK +7 POW -2", "TCK +7 POW +2", "TCK +7 POW +4",
        "EXP +2%", "EXP +4%", "EXP +6%", "EXP +8%",
        "MONEY +1%", "MONEY +2%", "MONEY +3%", "MONEY +4%",
        "SAFE TACKLER", "IMMUNITY", "SHIN PADS", "STUDS UP", "KNOCK-OUT",
        "TANK CLONE", "HOTSHOT CLONE", "RANGER CLONE", "SLALOM",
        "CHEAT: WHEREAMI", "CHEAT: MUSHROOM", "CHEAT: MOONWALK",
        "CHEAT: AIRPLANE", "CHEAT: ATOMBALL", "CHEAT: TRAMLINE",
        "CHEAT: TORQUING", "CHEAT: MOONBALL", "CHEAT: ASTEROID",
        "CHEAT: PUMPKINS", "COSTUME: HORROR"
    };

    static StateHolder stateHolder = new StateHolder();
    /**
     * Every one of the twelve rows of six values is fully assigned below. Rows [n][0] and [n][1]
     * use 50.0 at index 2, while rows [n][2] and [n][3] use 35.0 and 0.85. Rows [1][0] and [1][1]
     * are the only ones with 3.0 at index 4 and 0.5 at index 5.
     */
    static float[][][] updateConfigTable = new float[3][4][6];

    static String[] labelCache;

    static String countdownMessage;

    static {
        updateConfigTable[0][0][4] = 2.00f; updateConfigTable[0][0][5] = 1.0f;  updateConfigTable[0][0][0] = 0.05f;  updateConfigTable[0][0][3] = 4.0f; updateConfigTable[0][0][1] = 0.7f;  updateConfigTable[0][0][2] = 50.0f;
        updateConfigTable[0][1][0] = 0.05f; updateConfigTable[0][1][5] = 1.0f;  updateConfigTable[0][1][2] = 50.0f;  updateConfigTable[0][1][4] = 2.00f; updateConfigTable[0][1][3] = 4.0f; updateConfigTable[0][1][1] = 0.7f;
        updateConfigTable[0][2][2] = 35.0f; updateConfigTable[0][2][3] = 4.0f;  updateConfigTable[0][2][5] = 1.0f;  updateConfigTable[0][2][1] = 0.85f; updateConfigTable[0][2][0] = 0.05f; updateConfigTable[0][2][4] = 2.00f;
        updateConfigTable[0][3][3] = 4.0f;  updateConfigTable[0][3][1] = 0.85f; updateConfigTable[0][3][2] = 35.0f; updateConfigTable[0][3][5] = 1.0f;  updateConfigTable[0][3][4] = 2.00f; updateConfigTable[0][3][0] = 0.05f;
        updateConfigTable[1][0][2] = 50.0f; updateConfigTable[1][0][0] = 0.05f; updateConfigTable[1][0][3] = 4.0f;  updateConfigTable[1][0][1] = 0.7f;  updateConfigTable[1][0][4] = 3.00f; updateConfigTable[1][0][5] = 0.5f;
        updateConfigTable[1][1][3] = 4.0f;  updateConfigTable[1][1][1] = 0.7f;  updateConfigTable[1][1][5] = 0.5f;  updateConfigTable[1][1][2] = 50.0f; updateConfigTable[1][1][4] = 3.00f; updateConfigTable[1][1][0] = 0.05f;
        updateConfigTable[1][2][1] = 0.85f; updateConfigTable[1][2][2] = 35.0f; updateConfigTable[1][2][5] = 1.0f;  updateConfigTable[1][2][4] = 2.00f; updateConfigTable[1][2][0] = 0.05f; updateConfigTable[1][2][3] = 4.0f;
        updateConfigTable[1][3][0] = 0.05f; updateConfigTable[1][3][4] = 2.00f; updateConfigTable[1][3][2] = 35.0f; updateConfigTable[1][3][5] = 1.0f;  updateConfigTable[1][3][3] = 4.0f; updateConfigTable[1][3][1] = 0.85f;
        updateConfigTable[2][0][0] = 0.05f; updateConfigTable[2][0][4] = 2.00f; updateConfigTable[2][0][1] = 0.8f;  updateConfigTable[2][0][2] = 50.0f; updateConfigTable[2][0][3] = 4.0f; updateConfigTable[2][0][5] = 1.0f;
        updateConfigTable[2][1][1] = 0.8f;  updateConfigTable[2][1][5] = 1.0f;  updateConfigTable[2][1][0] = 0.05f; updateConfigTable[2][1][4] = 2.00f; updateConfigTable[2][1][3] = 4.0f; updateConfigTable[2][1][2] = 50.0f;
        updateConfigTable[2][2][2] = 35.0f; updateConfigTable[2][2][5] = 1.0f;  updateConfigTable[2][2][0] = 0.05f; updateConfigTable[2][2][4] = 2.00f; updateConfigTable[2][2][3] = 4.0f; updateConfigTable[2][2][1] = 0.85f;
        updateConfigTable[2][3][0] = 0.05f; updateConfigTable[2][3][3] = 4.0f;  updateConfigTable[2][3][1] = 0.85f; updateConfigTable[2][3][4] = 2.00f; updateConfigTable[2][3][5] = 1.0f;  updateConfigTable[2][3][2] = 35.0f;

        // The <%0> token is left in the string and is not substituted in this class.
        countdownMessage = "Tournament starts in <%0> seconds...";
    }
    /**
     * Nulls the message, table, label cache and state holder on every call. The power-up names are
     * cleared only when guard is -37 or lower. For example, guard -37 clears them, while guard 0
     * returns early and keeps them.
     */
    public static void clearState(int guard) {
        try {
            GameConfig.countdownMessage = null;
            GameConfig.updateConfigTable = null;
            GameConfig.labelCache = null;
            GameConfig.stateHolder = null;
            if (guard > -37) return;
            GameConfig.powerUpNames = null;
        } catch (RuntimeException exception) {
            // The guard value is included in the wrapped message so the failing call can be
            // identified.
            throw ErrorWrapper.wrap(exception, "rv.B(" + guard + ')');
        }
    }

    /**
     * Never returns a string: the IllegalStateException is caught at once and rethrown wrapped.
     */
    @Override
    public final String toString() {
        try {
            throw new IllegalStateException();
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "rv.toString()");
        }
    }

    /** Draws the screen and overlay: rotating zoom-in for the first 60 ticks,
     *  fade-out after tick 210, fully opaque in between. */
    static final void drawTransition(int unused1, int unused2, byte unused3) {
        try {
            // A negative tick count draws nothing at all.
            if (CountdownTimer.seconds < 0) return;
            // The overlay is drawn directly below the screen, so the combined height is what gets
            // centred vertically.
            int combinedHeight = ScreenBase.screen.height + OverlayLayer.overlay.height;
            int x = (640 - ScreenBase.screen.width) / 2;
            int y = (480 - combinedHeight) / 2;
            int overlayX = (640 - OverlayLayer.overlay.width) / 2;
            // For ticks 0 to 59, remaining runs from 60 down to 1, and zoom and rotation ease out
            // quadratically. At tick 30, remaining is 30 and its square is 900. That gives zoom
            // 4096-1024=3072 and rotation 900*65536/3600=16384, a quarter of a turn. At tick 0,
            // zoom would be 0, so it is clamped to 100.
            if (CountdownTimer.seconds < 60) {
                int remaining = 60 - CountdownTimer.seconds;
                int remainingSquared = remaining * remaining;
                int zoom = 4096 - remainingSquared * 4096 / 3600;
                if (zoom < 100) zoom = 100;
                // The largest product, 3600*65536, still fits in an int. The mask turns a full
                // 65536 turn at tick 0 into 0.
                int rotation = remainingSquared * 65536 / 3600 & 0xffff;
                int centerX = 5120;
                int centerY = 3840;
                // Any throwable from the scaled draws is swallowed, so that frame simply skips the
                // rest of the drawing.
                try {
                    // Anchor and center are in 1/16-pixel units: width<<4>>1 is half the width
                    // times 16, and 5120/3840 are the center of a 640x480 area at that scale. The
                    // overlay uses its own width; its anchor is the same block centre, measured
                    // from its own top edge a screen's height down.
                    ScreenBase.screen.drawScaled(ScreenBase.screen.width << 4 >> 1, combinedHeight << 4 >> 1, centerX, centerY, rotation, zoom);
                    OverlayLayer.overlay.drawScaled(OverlayLayer.overlay.width << 4 >> 1, combinedHeight - 2 * ScreenBase.screen.height << 4 >> 1, centerX, centerY, rotation, zoom);
                } catch (Throwable ignored) {
                }
            } else if (CountdownTimer.seconds > 210) {
                // Alpha falls linearly over 40 ticks, for example 249 at tick 211, 128 at tick 230
                // and 0 at tick 250. Later ticks go negative and are clamped to 0.
                int alpha = (250 - CountdownTimer.seconds) * 256 / 40;
                if (alpha < 0) alpha = 0;
                if (alpha > 256) alpha = 256;
                ScreenBase.screen.drawFaded(x, y, alpha);
                OverlayLayer.overlay.drawFaded(overlayX, y + ScreenBase.screen.height, alpha);
            } else {
                // Ticks 60 to 210 draw both images fully opaque at alpha 256.
                ScreenBase.screen.drawFaded(x, y, 256);
                OverlayLayer.overlay.drawFaded(overlayX, y + ScreenBase.screen.height, 256);
            }

        } catch (RuntimeException exception) {
            // The three parameters are otherwise ignored and appear only in the wrapped error
            // message.
            throw ErrorWrapper.wrap(exception, "rv.A(" + unused1 + ',' + unused2 + ',' + unused3 + ')');
        }
    }
}
