import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BuyoutScreenTest {
    private BuyoutScreen screen;

    @BeforeEach
    void reset() {
        Raster2D.resize(640, 480);
        Screen.reset(0);
        Flags.set.clear();
        ConnectionState.lost = false;
        ConnectionState.history = new ChatLog();
        Session.ticker = null;
        Notice.ticks = KitTable.selected = Selection.index = Mouse.wheel = 0;
        Marquee.offset = 100;
        Menus.main.kits = 0;
        GameRoomHolder.ready = false;
        Network.sent.clear();
        Sound.played.clear();
        Tooltip.text = null;
        Handler.clickX = Handler.clickY = Handler.mouseX = Handler.mouseY = -1;
    }

    private void build() {
        screen = new BuyoutScreen();
        Ui.screen = screen;
        screen.buildScreen(752);
    }

    /** One frame of the screen's input with a click at (x, y). */
    private void frame(int x, int y) {
        Handler.clickX = x;
        Handler.clickY = y;
        screen.tick((byte) -71, true);
        Handler.clickX = Handler.clickY = -1;
    }

    /** A chat line arriving from the server. */
    private static void arrive(String text) {
        ConnectionState.history.entries.add(0, new ChatLine(text, 0, 0));
        ConnectionState.history.count++;
    }

    private void type(String keys) {
        for (char c : keys.toCharArray()) {
            assertTrue(screen.onKeyTyped(0, -11, c));
        }
    }

    /** Paints the screen over a white raster. */
    private void paint() {
        Raster2D.fillRect(0, 0, Raster2D.width, Raster2D.height, 0xffffff);
        screen.paintScreen(0, true);
    }

    private static int pixel(int x, int y) {
        return Raster2D.pixels[y * Raster2D.width + x];
    }

    /** Pixels in the box whose red part is above 0x80 (white or orange text on the darkened panels). */
    private static int bright(int x0, int y0, int x1, int y1) {
        int n = 0;
        for (int y = y0; y < y1; y++) {
            for (int x = x0; x < x1; x++) {
                n += (pixel(x, y) >> 16 & 0xff) > 0x80 ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    void kitTabsChatTickerAndOverlaysRunOnTheLobbyChatScreen() {
        build();
        assertEquals(List.of("chat " + GuestText.notice), Network.sent);
        assertEquals(LobbyText.welcome, Session.ticker);
        Network.sent.clear();

        // Kit tab 3 (x 170..217, y 96..143): sent, selected, and the chat log emptied.
        arrive("a");
        arrive("b");
        frame(-1, -1);
        assertEquals(2, Chat.panel.log.count);
        frame(180, 100);
        assertEquals(List.of("select 3"), Network.sent);
        assertEquals(3, KitTable.selected);
        assertEquals(0, Chat.panel.log.count);
        assertEquals(0, Chat.panel.log.entries.size(false));

        // Chat typed and sent with Enter (key 84); the field empties.
        type("hi");
        assertEquals("hi", ChatInput.field.getText((byte) 0));
        assertTrue(screen.onKeyTyped(84, -11, '\n'));
        assertEquals(List.of("select 3", "chat hi"), Network.sent);
        assertEquals("", ChatInput.field.getText((byte) 0));

        // The ticker moves left a pixel a frame and is hidden right of the strip; a notice takes its place.
        Marquee.offset = 100;
        frame(-1, -1);
        assertEquals(99, Marquee.offset);
        Marquee.offset = 19 - TitleFont.font.stringWidth(Session.ticker);
        frame(-1, -1);
        assertEquals(370, Marquee.offset);
        paint();
        assertEquals(0, bright(21, 409, 366, 433));
        Notice.ticks = 2;
        frame(-1, -1);
        assertEquals(1, Notice.ticks);
        paint();
        assertTrue(bright(21, 409, 366, 433) > 0);

        // Reconnect overlay: the left part is shaded to half and the reconnect text drawn on it.
        assertEquals(0xffffff, pixel(430, 200));
        ConnectionState.lost = true;
        paint();
        assertEquals(0x7f7f7f, pixel(430, 200));
        assertTrue(bright(0, 225, 450, 255) > 0);
    }

    @Test
    void offlineTheScreenIgnoresInputAndShadesWithoutTheReconnectText() {
        Flags.set.add(100);
        build();
        assertEquals(Lobby.offlineTicker, Session.ticker);
        assertTrue(Network.sent.isEmpty());

        frame(180, 100);
        type("hi");
        assertTrue(Network.sent.isEmpty());
        assertEquals(0, KitTable.selected);
        assertEquals("", ChatInput.field.getText((byte) 0));

        paint();
        assertEquals(0x7f7f7f, pixel(430, 200));
        assertEquals(0, bright(0, 225, 450, 255));

        // A lost link also stops input.
        Flags.set.clear();
        ConnectionState.lost = true;
        frame(180, 100);
        assertEquals(0, KitTable.selected);
    }

    @Test
    void theSendButtonSendsOnlyTypedText() {
        build();
        Network.sent.clear();
        frame(315, 70);
        assertTrue(Network.sent.isEmpty());
        type("gg");
        frame(315, 70);
        assertEquals(List.of("chat gg"), Network.sent);
        assertEquals("", ChatInput.field.getText((byte) 0));
        // Enter on an empty field sends nothing.
        screen.onKeyTyped(84, -11, '\n');
        assertEquals(1, Network.sent.size());
    }

    @Test
    void aSelectionChangeSendsTheMenuKitAndTheNextFrameSendsTheListPosition() {
        build();
        Network.sent.clear();
        Menus.main.kits = 5;
        GameRoomHolder.ready = true;
        screen.onSelectionChanged(0, 0, false);
        assertEquals(List.of("select 5"), Network.sent);
        assertFalse(GameRoomHolder.ready);
        assertEquals(-1, Selection.index);
        frame(-1, -1);
        assertEquals(List.of("select 5", "selection 5 0"), Network.sent);
        frame(-1, -1);
        assertEquals(2, Network.sent.size());
    }

    @Test
    void newChatLinesPlayASoundAtMostEveryFiveFramesAndHoveredTabsShowTheirKitName() {
        build();
        Sound.played.clear();
        arrive("a");
        frame(-1, -1);
        assertEquals(List.of(59), Sound.played);
        for (int i = 0; i < 4; i++) {
            arrive("b");
            frame(-1, -1);
        }
        assertEquals(List.of(59), Sound.played);
        arrive("c");
        frame(-1, -1);
        assertEquals(List.of(59, 59), Sound.played);

        Handler.mouseX = 125;
        Handler.mouseY = 120;
        frame(-1, -1);
        assertEquals("Kit: " + Fonts.kitNames[2], Tooltip.text);
    }
}
