import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GameRoomHolderTest {
    private static final long BOB = 7L;

    @BeforeEach
    void lobby() {
        Kickabout.flowFlag = 0;
        LocalPlayer.id = 1L;
        LobbyState.stage = 2;
        ConnectionState.online = true;
        AccountFlags.guest = false;
        FeatureFlags.invitesDisabled = false;
        GameRoomHolder.currentTarget = null;
        FriendLookup.friends.clear();
        BlockLookup.blocked.clear();
        RoomDirectory.rooms.clear();
        BufferedFile.flagged.clear();
        SiteInfo.last = null;
        PlayerCommand.last = null;
        RoomCommand.last = null;
        ModeCommand.last = null;
        ExtraCommand.last = null;
        ProfileCommand.last = null;
        ChatBox.lastPost = null;
        SessionHolder.active = null;
        FirstModeStats.played = SecondModeStats.played = ThirdModeStats.played = 0;
    }

    private static GameRoomHolder entry(long id, String name, int slot, int mode, int[] extra) {
        return new GameRoomHolder(new Handler(0L, null), id, name, null, slot, mode, extra);
    }

    private static RoomInfo room(boolean open, int players, int capacity) {
        RoomInfo room = new RoomInfo();
        room.name = "Pitch";
        room.open = open;
        room.playerCount = players;
        room.capacity = capacity;
        return room;
    }

    private static FriendRecord friend(long id, String name) {
        FriendRecord friend = new FriendRecord();
        friend.id = id;
        friend.name = name;
        FriendLookup.friends.add(friend);
        return friend;
    }

    private static ContactEntry block(long id, String name) {
        ContactEntry entry = new ContactEntry();
        entry.id = id;
        entry.name = name;
        BlockLookup.blocked.add(entry);
        return entry;
    }

    // Picks the option with the given code, as the player's click does, and dispatches it.
    private static boolean pick(GameRoomHolder holder, int code, int value) {
        holder.packetSender.selected = holder.packetSender.codes.indexOf(code);
        return holder.updateFromServer(true, -1, value, value, value);
    }

    // Job 29: a friend in the lobby while the player sits in an open room with a free seat.
    @Test
    void friendEntryOffersItsOptionsAndDispatchesThePick() {
        GameRoomHolder.currentTarget = room(true, 2, 4);
        friend(BOB, "Bob").pendingIncoming = true;
        GameRoomHolder holder = entry(BOB, "Bob", 3, 1, new int[] { 9 });
        assertTrue(holder.host.roomOpen);
        holder.refreshButtons(true, 0);
        holder.sendStatusMessages(0, 0, new int[] { 4, 5 });
        assertEquals(List.of(0, 1, 8, 18, 19, 5), holder.packetSender.codes);
        assertEquals("Accept Bob", holder.packetSender.texts.get(0));
        assertEquals("Decline Bob", holder.packetSender.texts.get(1));
        assertEquals("Message Bob", holder.packetSender.texts.get(5));

        assertTrue(pick(holder, 1, 55));
        assertArrayEquals(new Object[] { 55, BOB }, PlayerCommand.last);
        assertNull(SiteInfo.last);
        assertTrue(pick(holder, 19, 0));
        assertArrayEquals(new int[] { 4, 5 }, (int[]) ExtraCommand.last[3]);
        assertEquals(1, ExtraCommand.last[2]);
        assertTrue(pick(holder, 5, 0));
        assertEquals("Bob", ChatBox.lastPost[1]);
        holder.packetSender.selected = -1;
        assertFalse(holder.updateFromServer(true, -1, 0, 0, 0));
    }

    @Test
    void roomOptionsFollowTheTargetAndTheContact() {
        GameRoomHolder own = entry(1L, "Me", 0, 0, null);
        GameRoomHolder.currentTarget = room(true, 2, 4);
        own.refreshButtons(true, 0);
        assertTrue(own.packetSender.codes.isEmpty(), "own entry");

        friend(BOB, "Bob").pendingOutgoing = true;
        GameRoomHolder holder = entry(BOB, "Bob", 0, 0, null);
        holder.refreshButtons(true, 0);
        assertEquals(List.of("Invite pending: Bob"), holder.packetSender.texts);

        FriendLookup.friends.get(0).pendingOutgoing = false;
        holder = entry(BOB, "Bob", 0, 0, null);
        holder.refreshButtons(false, 0);
        assertEquals(List.of("Invite Bob"), holder.packetSender.texts);

        GameRoomHolder.currentTarget = room(true, 4, 4);
        holder = entry(BOB, "Bob", 0, 0, null);
        holder.refreshButtons(false, 0);
        assertTrue(holder.packetSender.codes.isEmpty(), "full room");

        ConnectionState.online = false;
        GameRoomHolder.currentTarget = room(true, 2, 4);
        holder = entry(BOB, "Bob", 0, 0, null);
        holder.refreshButtons(false, 0);
        assertTrue(holder.packetSender.codes.isEmpty(), "offline");
    }

    @Test
    void blockedPlayerInTheRoomGetsOnlyTheBlockedOption() {
        block(BOB, "Bob");
        friend(BOB, "Bob");
        GameRoomHolder.currentTarget = room(true, 2, 4);
        GameRoomHolder holder = entry(BOB, "Bob", 0, 0, null);
        holder.refreshButtons(true, 0);
        assertEquals(List.of(1), holder.packetSender.codes);

        GameRoomHolder.currentTarget.locked = true;
        holder = entry(BOB, "Bob", 0, 0, null);
        holder.refreshButtons(true, 0);
        assertTrue(holder.packetSender.codes.isEmpty(), "locked room without a host");
    }

    @Test
    void joinOptionsOnlyOutsideARoom() {
        RoomDirectory.rooms.put(3, room(true, 1, 4));
        GameRoomHolder holder = entry(BOB, "Bob", 3, 0, null);
        holder.refreshModeStatus(1);
        assertEquals(List.of("Join Pitch"), holder.packetSender.texts);
        assertTrue(pick(holder, 2, 8));
        assertArrayEquals(new Object[] { 3, 8 }, RoomCommand.last);

        RoomDirectory.rooms.get(3).locked = true;
        holder = entry(BOB, "Bob", 3, 0, null);
        holder.refreshModeStatus(1);
        assertTrue(holder.packetSender.codes.isEmpty(), "locked room");

        RoomDirectory.rooms.get(3).spectating = true;
        holder = entry(BOB, "Bob", 3, 0, null);
        holder.refreshModeStatus(1);
        assertEquals(List.of(3), holder.packetSender.codes);
        assertTrue(pick(holder, 3, 6));
        assertArrayEquals(new Object[] { 3, 6 }, OptionMenu.lastSlot);

        RoomDirectory.rooms.get(3).closed = true;
        holder = entry(BOB, "Bob", 3, 0, null);
        holder.refreshModeStatus(1);
        assertEquals(List.of(2, 3), holder.packetSender.codes);

        GameRoomHolder.currentTarget = room(true, 1, 4);
        holder = entry(BOB, "Bob", 3, 0, null);
        holder.refreshModeStatus(1);
        assertTrue(holder.packetSender.codes.isEmpty(), "already in a room");
    }

    @Test
    void contactOptionsByFriendBlockAndFlags() {
        GameRoomHolder stranger = entry(BOB, "Bob", 0, 0, new int[0]);
        stranger.sendStatusMessages(0, 0, new int[] { 1 });
        assertEquals(List.of(4, 6, 19), stranger.packetSender.codes);
        assertTrue(pick(stranger, 4, 12));
        assertArrayEquals(new Object[] { 12, "Bob" }, ChallengeMessage.last);
        assertEquals("Bob", ChatBox.lastPost[1]);

        block(BOB, "Bob");
        GameRoomHolder blocked = entry(BOB, "Bob", 0, 0, null);
        blocked.sendStatusMessages(0, 0, null);
        assertEquals(List.of(7), blocked.packetSender.codes);

        BlockLookup.blocked.clear();
        friend(BOB, "Bob");
        FeatureFlags.invitesDisabled = true;
        GameRoomHolder noView = entry(BOB, "Bob", 0, 0, null);
        noView.sendStatusMessages(0, 0, null);
        assertEquals(List.of(18, 5), noView.packetSender.codes);
        assertTrue(pick(noView, 18, 0));
        assertArrayEquals(new Object[] { "Bob", BOB }, ProfileCommand.last);

        BufferedFile.flagged.add("Bob");
        GameRoomHolder flagged = entry(BOB, "Bob", 0, 0, null);
        flagged.sendStatusMessages(0, 0, null);
        assertEquals(List.of(5), flagged.packetSender.codes);

        LobbyState.stage = 1;
        GameRoomHolder early = entry(BOB, "Bob", 0, 0, null);
        early.sendStatusMessages(0, 0, null);
        assertTrue(early.packetSender.codes.isEmpty(), "not in the lobby stage");
    }

    // The toggle opens the menu and adds the status option, but keeps the entry's mode.
    @Test
    void toggleKeepsTheModeUsedByModeCommands() {
        GameRoomHolder holder = entry(BOB, "Bob", 0, 0, null);
        ModeState state = new ModeState();
        state.mode = 2;
        holder.onStateChanged(state, (byte) 11);
        holder.sendToggle(true, true);
        assertTrue(holder.isConnected((byte) -52));
        assertEquals(List.of(12, 13, 17), holder.packetSender.codes);
        assertEquals("Status: Bob", holder.packetSender.texts.get(2));
        assertTrue(pick(holder, 13, 4));
        assertArrayEquals(new Object[] { 2, 2, 4 }, ModeCommand.last);
        assertTrue(pick(holder, 17, 31));
        assertEquals(31, SessionHolder.active.value);
        assertEquals(BOB, SessionHolder.active.playerId);
    }

    @Test
    void modeOptionsFollowTheStateAndPlayedCount() {
        ModeState state = new ModeState();
        state.mode = 1;
        SecondModeStats.played = 3;
        GameRoomHolder holder = entry(BOB, "Bob", 0, 0, null);
        holder.onStateChanged(state, (byte) 11);
        assertEquals(List.of(13), holder.packetSender.codes);
        assertTrue(pick(holder, 13, 0));
        assertEquals(1, ModeCommand.last[1]);

        state.locked = true;
        state.mode = 0;
        holder.onStateChanged(state, (byte) 11);
        assertEquals(List.of(13), holder.packetSender.codes, "a locked state adds nothing");
    }

    @Test
    void angleCoversEveryQuadrant() {
        int[][] cases = { { 0, 0, 0 }, { 5, 0, 2048 }, { -5, 0, -2048 }, { 0, -5, 4096 }, { 0, 5, 0 },
                { 3, 3, 1024 }, { 3, -3, 3072 }, { -3, -3, -3072 }, { -3, 3, -1024 } };
        for (int[] c : cases) {
            assertEquals(c[2], GameRoomHolder.fixedPointScale(c[0], c[1], (byte) 2), "y=" + c[0] + " x=" + c[1]);
        }
    }
}
