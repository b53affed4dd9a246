import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Job 28: the friends screen update and the selectable list widget. */
class FriendListTest {
    private static final String OUR_WORLD = "World 7";
    private FriendsScreen screen;

    @BeforeEach
    void friendsScreen() {
        screen = FriendsScreen.instance = new FriendsScreen();
        screen.listContent.innerWidth = 200;
        Connection.state = 2;
        World.currentName = OUR_WORLD;
        StatusTexts.connectedTemplate = "Online on <%0>";
        StatusTexts.disconnected = "No connection";
        ConnectingText.text = "Connecting...";
        DisconnectedText.text = "Disconnected";
        FriendTexts.offline = "Offline";
        NoticeTexts.template = "<%0> is on another world";
        ChatTexts.template = "Chatting with <%0>";
        RowMetrics.rowHeight = 14;
        RowStyles.nameStyle = new TextComponent(0L, null);
        RowStyles.nameStyle.font = DefaultFont.font;
        StatusStyles.statusStyle = RowStyles.nameStyle;
        Session.current = new ClientSession();
        ChatState.suppressed = false;
        ChatOptions.quiet = false;
        Popups.activeMenu = null;
    }

    private FriendRow row(String name, String world) {
        FriendRow row = new FriendRow();
        row.displayName = name;
        row.worldName = world;
        screen.listContent.children.add(0, row);
        return row;
    }

    @Test
    void friendsScreenUpdateColoursRowsByWorldAndActsOnClicks() {
        // The world name arrives as its own string, equal to ours but not the same object.
        FriendRow here = row("Ann", new String(OUR_WORLD));
        FriendRow away = row("Bob", "World 9");
        FriendRow gone = row("Cy", null);
        String longName = "Maximilian Alexander the Third";
        FriendRow wide = row(longName, null);

        assertNull(FriendList.updateStatus(false, 2, 1));

        assertEquals("Online on World 7", StatusBar.label.text);
        assertTrue(FriendsControls.inputBox.visible);
        assertNull(screen.listPane.messageLabel.text);
        assertEquals(6750054, here.nameLabel.textColor);
        assertEquals(52224, here.nameLabel.shadeColor);
        assertEquals(16777062, away.statusLabel.textColor);
        assertEquals("World 9", away.statusLabel.text);
        assertEquals(16737894, gone.nameLabel.textColor);
        assertEquals("Offline", gone.statusLabel.text);
        assertEquals("Ann", here.nameLabel.text);
        String cut = wide.nameLabel.text;
        assertTrue(cut.endsWith("...") && longName.startsWith(cut.substring(0, cut.length() - 3)), cut);
        assertTrue(DefaultFont.font.stringWidth(cut) <= 200 - 82);
        assertEquals(200 - 82, wide.nameLabel.width);

        wide.nameLabel.hovered = true;
        away.clickedButton = 1;
        screen.primaryButton.clickedButton = 1;
        screen.primaryButton.absoluteX = 30;
        PrimaryMenu.options = new String[] {"Add friend", "Remove friend"};

        assertSame(away, FriendList.updateStatus(false, 2, 1));

        assertEquals(longName, Tooltip.text);
        assertSame(away, RowActions.clickedRow);
        assertEquals("Bob", RowActions.clickedName);
        ChatMessages chat = Session.current.chat;
        assertEquals(java.util.List.of("Bob is on another world", "Chatting with Bob"), chat.messages);
        assertEquals(java.util.List.of(8, 18), chat.types);
        assertSame(PrimaryMenu.options, Popups.activeMenu.options);
        assertEquals(30, Popups.activeMenu.x);
        assertEquals(0, MenuState.openedFrom);
    }

    @Test
    void whileNotConnectedTheListIsEmptiedAndTheStateShown() {
        row("Ann", OUR_WORLD);
        Connection.state = 1;
        assertNull(FriendList.updateStatus(false, 2, 1));
        assertEquals("Connecting...", screen.listPane.messageLabel.text);
        assertEquals("No connection", StatusBar.label.text);
        assertFalse(FriendsControls.inputBox.visible);
        assertNull(screen.listContent.children.first(0));

        Connection.state = 0;
        FriendList.updateStatus(false, 2, 1);
        assertEquals("Disconnected", screen.listPane.messageLabel.text);
    }

    @Test
    void clickingAnOfflineOrMutedFriendPostsNoChat() {
        row("Cy", null).clickedButton = 1;
        FriendRow bob = row("Bob", "World 9");
        FriendList.updateStatus(false, 2, 1);
        assertTrue(Session.current.chat.messages.isEmpty());

        bob.clickedButton = 1;
        ChatOptions.quiet = true;
        FriendList.updateStatus(false, 2, 1);
        assertEquals(java.util.List.of("Chatting with Bob"), Session.current.chat.messages);

        Session.current.settings.muted = true;
        FriendList.updateStatus(false, 2, 1);
        assertEquals(1, Session.current.chat.messages.size());
    }

    @Test
    void theSecondaryButtonOpensItsOwnMenu() {
        SecondaryMenu.options = new String[] {"Sort"};
        screen.secondaryButton.clickedButton = 1;
        FriendList.updateStatus(false, 2, 1);
        assertSame(SecondaryMenu.options, Popups.activeMenu.options);
        assertEquals(1, MenuState.openedFrom);
    }

    @Test
    void listWidgetSelectsRemovesAndDrawsItsEntries() {
        FriendList list = new FriendList();
        ListEntry a = new ListEntry();
        ListEntry b = new ListEntry();
        list.addEntry(a, false);
        list.addEntry(b, false);
        assertSame(list, b.parent);
        assertSame(a, list.getSelectedEntry((byte) 18));

        list.clearSelection(83);
        assertNull(list.findSelected(0));
        assertNull(list.selectedEntry);

        b.selected = true;
        list.renderEntries(0, 65, 5, 7);
        assertEquals(5, a.drawnX);
        assertEquals(7, b.drawnY);

        b.finished = true;
        a.selected = true;
        list.updateEntries(2);
        assertSame(a, list.selectedEntry);
        assertSame(a, list.findSelected(0));

        a.removable = true;
        list.refreshEntries(4508);
        assertNull(list.getSelectedEntry((byte) 18));

        // Replacing all entries leaves the new one as the only entry; the selected one before it goes.
        list.addEntry(new ListEntry(), false);
        ListEntry c = new ListEntry();
        list.addEntry(c, true);
        assertSame(c, list.getSelectedEntry((byte) 18));
    }

    @Test
    void onlyListEntriesCanBeAdded() {
        RuntimeException e = assertThrows(RuntimeException.class,
                () -> new FriendList().addEntry(new UiElement(), false));
        assertEquals("se.K({...},false)", e.getMessage());
        assertInstanceOf(IllegalArgumentException.class, e.getCause());
    }

    @Test
    void onlyAsciiLettersAreLetters() {
        assertTrue(FriendList.isLetter((byte) -109, 'A'));
        assertTrue(FriendList.isLetter((byte) -109, 'z'));
        assertFalse(FriendList.isLetter((byte) -109, '['));
        assertFalse(FriendList.isLetter((byte) -109, '{'));
    }
}
