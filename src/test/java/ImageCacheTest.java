import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ImageCacheTest {
    private static ResourceLoader store(String prefix) {
        byte[][] files = {ArchiveFixture.bytes(prefix + " 0"), ArchiveFixture.bytes(prefix + " 1")};
        return new ResourceLoader(new ArchiveFixture(1)
                .group(0, "defs", new int[] {0, 5}, new String[] {"a", "b"}, files, 2, true).env, false, 0);
    }

    @Test
    void definitionsComeThroughTheCacheFromTheStoreTheirIdNames() {
        ImageCache cache = new ImageCache(0, store("secondary"), store("primary"));

        Definition plain = cache.loadEntry(200, 5);
        assertArrayEquals(ArchiveFixture.bytes("secondary 1"), plain.data);
        assertFalse(plain.extended);
        Definition extended = cache.loadEntry(200, 32768 + 5);
        assertArrayEquals(ArchiveFixture.bytes("primary 1"), extended.data);
        assertTrue(extended.extended);
        assertSame(plain, cache.loadEntry(200, 5));

        // No data: an empty definition, cached like any other.
        Definition missing = cache.loadEntry(200, 3);
        assertNull(missing.data);
        assertSame(missing, cache.loadEntry(200, 3));
        assertTrue(cache.loadEntry(200, 32768 + 3).extended);
    }

    @Test
    void tutorialChecksPassOnlyWhileThePlayersAndBallAreInPlace() {
        Match match = new Match();
        match.players = new Player[2][5];
        for (Player[] team : match.players) {
            for (int i = 0; i < team.length; i++) {
                team[i] = team == match.players[1] && i > 0
                        ? new ModelRenderer(new ModelData(new ModelData[0], 0), 0, true) : new Player();
            }
        }
        EntryTable.match = match;
        Controls.player = new Player();
        Teammate.player = new Player();
        Opponent.player = new Player();

        // Step 1: west of y 1144 (east and west run along locY); the player gets there by its
        // own movement step, running west.
        Tutorial.step = 1;
        Controls.player = PlayerTest.player(1);
        Controls.player.readFromStream(-13918, PlayerTest.fullState());
        Controls.player.locY = (1144 << 16) + 1;
        Controls.player.facingX = Player.DIR_W;
        assertFalse(ImageCache.checkRank(0));
        Controls.player.updateMovement(2, null, false, false);
        assertTrue(ImageCache.checkRank(0));

        // Step 7: team player 4 stands exactly at (180, 550).
        Tutorial.step = 7;
        match.players[1][4].locX = 180 << 16;
        match.players[1][4].locY = 550 << 16;
        assertTrue(ImageCache.checkRank(0));
        match.players[1][4].locY = 551 << 16;
        assertFalse(ImageCache.checkRank(0));

        // Step 8: the team-mate south of x 60 (north and south run along locX) and player 4 doing
        // action kind 1; then the four team-mates go back to their starting places, facing north
        // but the second south.
        Tutorial.step = 8;
        Teammate.player.locX = 60 << 16;
        Actions.codes[1] = 5;
        match.players[1][4].action = 4;
        assertFalse(ImageCache.checkRank(0));
        match.players[1][4].action = 5;
        StartColumns.values = new int[] {10, 20, 30, 40};
        StartRows.values = new int[] {100, 200, 300, 400};
        ((ModelRenderer) match.players[1][2]).velocity = 9;
        assertTrue(ImageCache.checkRank(0));
        for (int slot = 0; slot < 4; slot++) {
            ModelRenderer model = (ModelRenderer) match.players[1][1 + slot];
            assertEquals((10 + 10 * slot) << 16, model.locX);
            assertEquals((100 + 100 * slot) << 16, model.locY);
            assertEquals(0, model.velocity);
            assertEquals(slot == 1 ? 1 : -1, model.dirY);
        }

        // Step 10: in the south-west corner, the opponent south of x 448, the ball loose and low.
        Tutorial.step = 10;
        Controls.player.locX = 50 << 16;
        Controls.player.locY = 900 << 16;
        Opponent.player.locX = 448 << 16;
        match.ball.owner = 0;
        Hints.shown = null;
        assertFalse(ImageCache.checkRank(0));
        assertEquals(200, Hints.shown[0]);
        match.ball.owner = -1;
        assertTrue(ImageCache.checkRank(0));
        match.ball.height = 131072;
        assertFalse(ImageCache.checkRank(0));
        match.ball.height = 0;
        Opponent.player.locX = 447 << 16;
        assertFalse(ImageCache.checkRank(0));

        Tutorial.step = 11;
        assertTrue(ImageCache.checkRank(0));
    }
}
