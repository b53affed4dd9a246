/*
 * Groups static game-client helpers with an instance cache of Definition entries. The instance
 * reads an entry by id from one of two ResourceLoaders, decodes it into a Definition and keeps it
 * in entryCache, so later lookups can return it without a read. The static side checks the session
 * connection and reports through Menus.showError when it is gone. It also builds a sprite by
 * stacking three raster parts, tests whether the current Tutorial.step is complete from player and
 * ball positions, and nulls static fields on request. Every method and the constructor wrap a
 * RuntimeException with Errors.wrap.
 */
import java.awt.Image;

final class ImageCache {
    static final void checkConnection(int guard) {
        try {
            // A pending match that has started but not finished, with no connection, is reported
            // through Menus.showError and ends the check.
            if (SessionState.connection == null && MatchScreens.pending != null
                    && MatchScreens.pending.isStarted(-2) && !MatchScreens.pending.isFinished(-21660)) {
                Menus.showError(15848, 11, 0);
                return;
            }
            checks: {
                // A dead connection is reported the same way, and with debugMode 0 the chat poll
                // is then skipped. Otherwise an existing GameRoomHolder.chat has its polled status
                // passed to Session.disconnect.
                if (SessionState.connection != null && !SessionState.connection.isAlive(0)) {
                    Menus.showError(15848, 11, 0);
                    if (0 == Kickabout.debugMode)
                        break checks;
                }
                if (GameRoomHolder.chat != null)
                    Session.disconnect(GameRoomHolder.chat.pollStatus((byte) -77), (byte) -88,
                            11);
            }
            // Only a non-zero guard goes on to build a texture, and that call passes -48, for which
            // createTexture returns null.
            if (guard == 0)
                return;
            createTexture(-48, true, 12);
        } catch (RuntimeException e) {
            throw Errors.wrap(e, "bt.D(" + guard + ')');
        }
    }

    /**
     * Builds a sprite whose height is a top part, rows copies of a middle part and a bottom part.
     * With offsets {10, 8, 6} and 12 rows, the height is 10 + 96 + 6 = 112. primary picks entry 0
     * of each table; otherwise entry 1 of the width and offset tables and entry 2 of the parts are
     * used.
     */
    static final Sprite createTexture(int guard, boolean primary, int rows) {
        try {
            // The tables are indexed before the guard test, so a missing table throws even for a
            // guard that would return null.
            int width = Palettes.widths[primary ? 0 : 1];
            int[] offsets = Layouts.offsets[primary ? 0 : 1];
            Raster[] parts = Frames.parts[primary ? 0 : 2];
            // Any guard above -125 returns null before any sprite is built.
            if (guard > -125)
                return null;
            Sprite sprite = new Sprite(width,
                    rows * offsets[1] + offsets[2] + offsets[0]);
            // The parts are drawn down the sprite after ByteStream.setTarget receives it; y
            // advances by offsets[0] after the top and by offsets[1] after each row.
            ByteStream.setTarget(83, sprite);
            int y = 0;
            parts[0].draw(0, y);
            y += offsets[0];
            // ~row > ~rows means row < rows, so 0 rows draws only the top and bottom parts. A
            // non-zero debugMode returns after one row without registering.
            for (int row = 0; ~row > ~rows; row++) {
                parts[1].draw(0, y);
                y += offsets[1];
                if (0 != Kickabout.debugMode)
                    return sprite;
                if (Kickabout.debugMode != 0)
                    break;
            }
            parts[2].draw(0, y);
            Sync.reset(118);
            // Only a fully built sprite reaches Textures.register.
            Textures.register(sprite, 20684);
            return sprite;
        } catch (RuntimeException e) {
            throw Errors.wrap(e, "bt.E(" + guard + ',' + primary + ','
                    + rows + ')');
        }
    }

    /**
     * Always nulls four static fields; overlay is cleared only when all is true.
     */
    public static void clearStaticState(boolean all) {
        try {
            leaguePointsLabel = null;
            widthTable = null;
            retryLabel = null;
            logoImage = null;
            if (!all)
                return;
            overlay = null;
        } catch (RuntimeException e) {
            throw Errors.wrap(e, ("bt.B(" + all + ')'));
        }
    }

    /**
     * Returns whether the current Tutorial.step's goal is met by ANDing Definition.reached results
     * for the players involved; steps without a branch return true. The divisor check runs before
     * any step logic.
     */
    static final boolean checkRank(int guard) {
        try {
            boolean passed = true;
            // The divisor is zero for guard from -97 to -33, so those values throw
            // ArithmeticException, which is wrapped below.
            int check = 73 % ((guard - -65) / 33);
            // Each ~step comparison is a step equality: -3 == ~step is step 2, -4 is step 3, and
            // so on through -13 for step 12.
            if (Tutorial.step == 1)
                passed &= Definition.reached(Player.DIR_W, (byte) 97, 29360128,
                        Controls.player, 74973184);
            else if (-3 == ~Tutorial.step)
                passed &= Definition.reached(Player.DIR_W, (byte) 82, 29360128,
                        Controls.player, 44040192);
            else if (-4 == ~Tutorial.step)
                passed &= Definition.reached(Player.DIR_S, (byte) 116, 29360128,
                        Controls.player, 18481152);
            else if (-5 == ~Tutorial.step) {
                passed &= Definition.reached(Player.DIR_W, (byte) 121, 53084160,
                        Controls.player, 72744960);
                passed &= Definition.reached(Player.DIR_E, (byte) 93, 49152000,
                        Teammate.player, 55050240);
            } else if (-6 == ~Tutorial.step) {
                passed &= Definition.reached(Player.DIR_E, (byte) 122, 53084160,
                        Controls.player, 55050240);
                passed &= Definition.reached(Player.DIR_W, (byte) 89, 49152000,
                        Teammate.player, 72744960);
            } else if (6 == Tutorial.step) {
                passed &= Definition.reached(Player.DIR_N, (byte) 116, 52428800,
                        Controls.player, 43909120);
                passed &= Definition.reached(Player.DIR_S, (byte) 84, 13107200,
                        Teammate.player, 43909120);
            } else if (-8 == ~Tutorial.step) {
                Player player = EntryTable.match.players[1][4];
                // Step 7 passes only with players[1][4] exactly at x 180 and y 550.
                if (180 != player.getLocX(-107))
                    return false;
                if (player.getLocY(true) != 550)
                    return false;
            } else if (-9 == ~Tutorial.step) {
                // Step 8 needs Teammate.player in state 0 (~state == -1) at its target, and
                // players[1][4] doing the action Actions.lookup gives for 1; only then are the
                // others reset.
                passed &= -1 == ~Teammate.player.state
                        && Definition.reached(Player.DIR_S, (byte) 114, 3932160,
                                Teammate.player, 16384000);
                passed &= ~EntryTable.match.players[1][4].action == ~Actions.lookup((byte) -27, 1);
                if (!passed)
                    return passed;
                // move the four team-mates back to their starting places
                for (int slot = 0; ~slot > -5; slot++) {
                    ModelRenderer model = (ModelRenderer) (EntryTable.match.players[1]
                            [1 + slot]);
                    model.setPosition(StartColumns.values[slot] << 1263914064, false, 0,
                            StartRows.values[slot] << 1621558128);
                    model.velocity = 0;
                    model.setDirection(slot != 1 ? Player.DIR_N : Player.DIR_S, 26214);
                    if (0 != Kickabout.debugMode)
                        break;
                }
            } else if (-10 == ~Tutorial.step) {
                passed &= Definition.reached(Player.DIR_N, (byte) 119, 49152000,
                        Teammate.player, 55050240);
                passed &= Definition.reached(Player.DIR_S, (byte) 82, 20971520,
                        Controls.player, 55050240);
                passed &= Definition.reached(Player.DIR_E, (byte) 119, 31457280,
                        EntryTable.match.players[1][3], 54067200);
                passed &= Definition.reached(Player.DIR_E, (byte) 123, 31457280,
                        EntryTable.match.players[1][4], 56033280);
            } else if (-11 == ~Tutorial.step) {
                // Step 10 shows a hint once the controlled player is in place, in state 0, with
                // ball owner 0. The step still passes only with no owner (-1) and a ball height
                // under 131072 (~h > -131073).
                if ((passed = passed
                        & Definition.reached(Player.DIR_W | Player.DIR_S, (byte) 113, 3276800,
                                Controls.player, 58982400))
                        && -1 == ~Controls.player.state
                        && 0 == EntryTable.match.ball.owner)
                    Hints.show(200, -2, -100, 30);
                passed &= Definition.reached(Player.DIR_S, (byte) 86, 29360128,
                        Opponent.player, 36438016);
                passed &= -1 == EntryTable.match.ball.owner;
                if (~EntryTable.match.ball.getHeight(-105) > -131073)
                    passed &= true;
                else
                    passed &= false;
            } else if (11 == Tutorial.step) {
                // Step 11 always passes.
                return true;
            } else if (-13 == ~Tutorial.step)
                passed &= Definition.reached(Player.DIR_W, (byte) 107, 29360128,
                        Opponent.player, 19660800);
            else if (13 == Tutorial.step) {
                passed &= Definition.reached(Player.DIR_W, (byte) 96, 29360128,
                        Opponent.player, 19660800);
                passed &= Definition.reached(Player.DIR_E, (byte) 84, 29360128,
                        EntryTable.match.players[1][0], 1310720);
                // Step 13 also needs the ball to have no owner.
                if (-1 == EntryTable.match.ball.owner)
                    passed &= true;
                else
                    passed &= false;
            }
            return passed;
        } catch (RuntimeException e) {
            throw Errors.wrap(e, "bt.C(" + guard + ')');
        }
    }

    final Definition loadEntry(int guard, int id) {
        try {
            // The cache is read before the guard test, and a hit is returned without touching
            // either store.
            Definition entry = ((Definition) entryCache.get(id, (byte) 43));
            // Only guard == 200 gives a result; the cache is read first but any other guard returns
            // null.
            if (guard != 200)
                return null;
            if (null != entry)
                return entry;
            byte[] data;
            // ids from 32768 up are read from the primary store
            if (~id <= -32769) {
                data = primaryStore.readData(0, -32669, id & 0x7fff);
                if (Kickabout.debugMode != 0)
                    data = secondaryStore.readData(0, -32669, id);
            } else
                data = secondaryStore.readData(0, -32669, id);
            // A Definition is built and cached even when the store returns null, so a missing id
            // still yields an undecoded entry.
            entry = new Definition();
            if (data != null)
                entry.decode(new ByteStream(data), 0);
            // Entries from the primary range are marked through markExtended and cached under the
            // full id, so ids 2 and 32770 stay distinct.
            if (32768 <= id)
                entry.markExtended(-104);
            entryCache.put(id, entry, (byte) -110);
            return entry;
        } catch (RuntimeException e) {
            throw Errors.wrap(e,
                    ("bt.A(" + guard + ',' + id + ')'));
        }
    }

    /**
     * Either store may be null, and getEntryCount is called only on non-null ones; loadEntry still
     * needs the store that its id range selects.
     */
    ImageCache(int guard, ResourceLoader secondary,
            ResourceLoader primary) {
        try {
            secondaryStore = secondary;
            primaryStore = primary;
            if (null != secondaryStore)
                secondaryStore.getEntryCount(true, 0);
            if (primaryStore != null)
                primaryStore.getEntryCount(true, 0);
        } catch (RuntimeException e) {
            throw Errors.wrap(e, ((("bt.<init>(") + guard) + ','
                    + (secondary != null ? "{...}" : "null") + ','
                    + (primary != null ? "{...}" : "null") + ')'));
        }
    }

    /**
     * Holds Definitions keyed by full id; the LruCache is created with 64.
     */
    private LruCache entryCache = new LruCache(64);

    private ResourceLoader primaryStore;

    private ResourceLoader secondaryStore;

    static boolean autoReconnect = false;

    static int[] widthTable = new int[128];

    static String leaguePointsLabel = "League points: ";

    static String retryLabel = "Retry";

    static Handler overlay;

    static Image logoImage;
}
