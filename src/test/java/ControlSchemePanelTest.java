import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ControlSchemePanelTest {
    /** Seven column widths; the ctor puts the primary button at x 345 and the secondary at 435, both at y 20, 50x20. */
    private static final int[] COLUMNS = {40, 100, 60, 80, 60, 60, 120};
    private static final int PRIMARY_X = 370, SECONDARY_X = 460, BUTTON_Y = 30;

    @BeforeEach
    void reset() {
        Raster2D.resize(640, 480);
        Screen.reset(0);
        Keyboard.current = new Keyboard();
        Keyboard.current.slot = 2;
        Clock.busy = Fullscreen.active = Mouse.grabbed = Selector.active = false;
        Input.available = true;
        Inventory.selected = Tooltip.selected = Focus.selected = null;
        Cursor.message = -1;
        Sound.played.clear();
        Handler.clickX = Handler.clickY = -1;
        ItemDefs.definitions = new ItemDef[] {new ItemDef(), new ItemDef()};
        TooltipSource.images = new Tooltipper[0];
    }

    private static Profile profile(int requirement, int limit) {
        Profile p = new Profile();
        p.name = "ann";
        p.sessionId = 7L;
        p.requirement = requirement;
        p.hasLimit = true;
        p.limit = limit;
        p.loadout.itemIds = new int[] {0, 1};
        return p;
    }

    /** One frame as the game runs it: widget update (taking a click at x, y), then the row's button rules. */
    private static void frame(ControlSchemePanel row, int x, int y) {
        Handler.clickX = x;
        Handler.clickY = y;
        row.update(0, true);
        Handler.clickX = Handler.clickY = -1;
        row.updateButtons(0, false);
    }

    /** A frame without a click (the buttons take their enabled state), then one with the click. */
    private static void click(ControlSchemePanel row, int x, int y) {
        frame(row, -1, -1);
        frame(row, x, y);
    }

    private static void assertError(int message) {
        assertEquals(message, Cursor.message);
        assertEquals(List.of(53), Sound.played);
        Cursor.message = -1;
        Sound.played.clear();
    }

    @Test
    void aClickOnTheRowActsWhenThePointsCoverThePriceAndElseShowsItsError() {
        Profile p = profile(500, 900);
        Keyboard.current.points = 600;
        ControlSchemePanel row = new ControlSchemePanel(p, COLUMNS);

        click(row, PRIMARY_X, BUTTON_Y);
        assertSame(p, Inventory.selected);
        assertEquals(-1, Cursor.message);

        click(row, SECONDARY_X, BUTTON_Y);
        assertError(4);
        assertNull(Tooltip.selected);

        Keyboard.current.points = 900;
        click(row, SECONDARY_X, BUTTON_Y);
        assertSame(p, Tooltip.selected);
    }

    @Test
    void eachFailedCheckShowsItsOwnMessage() {
        Profile p = profile(500, 500);
        Keyboard.current.points = 400;
        ControlSchemePanel row = new ControlSchemePanel(p, COLUMNS);
        click(row, PRIMARY_X, BUTTON_Y);
        assertError(4);

        Keyboard.current.points = 500;
        Keyboard.current.slot = -1;
        click(row, PRIMARY_X, BUTTON_Y);
        assertError(2);
        click(row, SECONDARY_X, BUTTON_Y);
        assertError(2);

        Keyboard.current.ready = false;
        click(row, PRIMARY_X, BUTTON_Y);
        assertError(6);
        click(row, SECONDARY_X, BUTTON_Y);
        assertError(6);
        assertNull(Inventory.selected);
        assertNull(Tooltip.selected);

        // An accepted name: the secondary button takes the focus path, still priced by the limit.
        Keyboard.current.accepted.add("ann");
        Keyboard.current.points = 499;
        click(row, SECONDARY_X, BUTTON_Y);
        assertError(4);
        Keyboard.current.points = 500;
        click(row, SECONDARY_X, BUTTON_Y);
        assertSame(p, Focus.selected);
    }

    @Test
    void disabledButtonsIgnoreClicks() {
        Keyboard.current.points = 1000;
        // Each case leaves the primary (P) and the secondary (S) button enabled or not.
        Object[][] cases = {
            {"rejected", false, false}, {"busy clock", false, false}, {"locked selector", false, false},
            {"no session", false, true}, {"accepted", false, true}, {"no limit", true, false},
            {"profile busy", true, false}, {"flagged", false, false},
        };
        for (Object[] c : cases) {
            reset();
            Keyboard.current.points = 1000;
            Profile p = profile(100, 100);
            switch ((String) c[0]) {
                case "rejected": Keyboard.current.rejected.add("ann"); break;
                case "busy clock": Clock.busy = true; break;
                case "locked selector": Selector.active = true; Input.available = false; break;
                case "no session": p.sessionId = -1L; break;
                case "accepted": Keyboard.current.accepted.add("ann"); break;
                case "no limit": p.hasLimit = false; break;
                case "profile busy": p.busy = true; break;
                default: p.flagged = true;
            }
            ControlSchemePanel row = new ControlSchemePanel(p, COLUMNS);
            click(row, PRIMARY_X, BUTTON_Y);
            assertEquals(c[1], Inventory.selected == p, c[0] + ": primary");
            click(row, SECONDARY_X, BUTTON_Y);
            assertEquals(c[2], Tooltip.selected == p || Focus.selected == p, c[0] + ": secondary");
            assertEquals(-1, Cursor.message, (String) c[0]);
        }
    }

    private static ControlSchemePanel drawnRow(int screenY) {
        return drawnRow(screenY, profile(5, 900));
    }

    private static ControlSchemePanel drawnRow(int screenY, Profile profile) {
        Raster2D.fillRect(0, 0, Raster2D.width, Raster2D.height, 0);
        Screen.reset(0);
        ControlSchemePanel row = new ControlSchemePanel(profile, COLUMNS);
        row.font = Fonts.small;
        row.textColor = 0xffffff;
        row.screenY = screenY;
        row.drawPanel(0, 0);
        return row;
    }

    /** The mean x of the drawn pixels in rows top..bottom-1 and columns left..right-1; some must be drawn. */
    private static double drawnCentreX(int top, int bottom, int left, int right) {
        long sum = 0, count = 0;
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                if (Raster2D.pixels[y * Raster2D.width + x] != 0) {
                    sum += x;
                    count++;
                }
            }
        }
        assertTrue(count > 0);
        return sum / (double) count;
    }

    @Test
    void theRowDrawsItsTooltipImageOrTheWaitingFrameAndTheLimitOverItsButton() {
        drawnRow(100);
        int fallback = Raster2D.pixels[104 * Raster2D.width + 1];
        assertNotEquals(0, fallback);

        Tooltipper tip = new Tooltipper(4, 4);
        java.util.Arrays.fill(tip.frames, 0x00ff00);
        TooltipSource.images = new Tooltipper[] {tip};
        drawnRow(100);
        assertEquals(0x00ff00, Raster2D.pixels[104 * Raster2D.width + 1]);

        // The limit text (column 6, above its baseline at y 118) is centred on the secondary button.
        assertEquals(SECONDARY_X, drawnCentreX(100, 121, 400, Raster2D.width), 3.0);

        // An empty loadout shows the none text centred in column 3 (x 200 to 280).
        Profile empty = profile(5, 900);
        empty.loadout.itemIds = new int[0];
        drawnRow(100, empty);
        assertEquals(240, drawnCentreX(100, 150, 200, 280), 3.0);

        // A row wholly below the clip draws nothing.
        drawnRow(Screen.clipBottom + 1);
        for (int p : Raster2D.pixels) {
            assertEquals(0, p);
        }
    }

    @Test
    void loadArchiveReadsTheLoaderOnlyFromThreshold111() {
        assertNull(ControlSchemePanel.loadArchive(null, 0, 110));
        byte[] data = ArchiveFixture.bytes("scheme");
        ResourceLoader loader = new ResourceLoader(new ArchiveFixture(2)
                .group(0, "schemes", null, new String[] {"a"}, new byte[][] {data}, 1, false).env, false, 0);
        assertArrayEquals(data, ControlSchemePanel.loadArchive(loader, 0, 111).data);
    }
}
