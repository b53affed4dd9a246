import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ResourceLoaderTest {
    private static final String[] SONGS = {"intro", "theme", "outro"};

    private static byte[] b(String text) {
        return ArchiveFixture.bytes(text);
    }

    private static byte[][] songs() {
        return new byte[][] {b("the first file"), b("2nd"), b("")};
    }

    /** Group 0: three files in three chunks, gzip; group 1: empty slot; group 2: one file, id 4. */
    private static ArchiveFixture archive() {
        return new ArchiveFixture(3)
                .group(0, "songs", null, SONGS, songs(), 3, true)
                .group(2, "logo", new int[] {4}, new String[] {"img"}, new byte[][] {b("PIXELS")}, 1, false);
    }

    @Test
    void readsFilesByNameAndIdFromChunkedAndSingleFileGroups() {
        ResourceLoader loader = new ResourceLoader(archive().env, false, 0);

        assertArrayEquals(b("2nd"), loader.loadFile("Theme", "SONGS", 28));
        assertArrayEquals(b("the first file"), loader.readData(0, -32669, 0));
        assertArrayEquals(new byte[0], loader.loadFile("outro", "songs", 28));
        assertArrayEquals(b("PIXELS"), loader.readData(2, -32669, 4));
        assertArrayEquals(b("PIXELS"), loader.loadFile("img", "logo", 28));
        assertEquals(2, loader.getFileIndex("LOGO", -1));
        assertEquals(1, loader.lookupFileId((byte) -102, "theme", 0));
        assertArrayEquals(new int[] {4}, loader.getChildIds(2, 4));
        assertArrayEquals(new int[] {0, 1, 2}, loader.getChildIds(0, 4));
        assertEquals(3, loader.getCount(80));
        assertEquals(5, loader.getEntryCount(true, 2));

        // Missing names and ids are answered with null, -1 or 0, not errors.
        assertNull(loader.loadFile("nope", "songs", 28));
        assertNull(loader.loadFile("theme", "nope", 28));
        assertEquals(-1, loader.getFileIndex("nope", -1));
        assertEquals(-1, loader.lookupFileId((byte) -102, "nope", 0));
        assertNull(loader.readData(1, -32669, 0));
        assertNull(loader.readData(0, -32669, 3));
        assertNull(loader.readData(2, -32669, 2));
        assertNull(loader.readData(7, -32669, 0));
        assertNull(loader.getChildIds(1, 4));
        assertEquals(0, loader.getEntryCount(true, 1));
    }

    @Test
    void modesAndStreamingDecideWhatStaysUnpackedAndWhatIsFetchedAgain() {
        // Fetches for reading intro, theme, outro and then all three again.
        int[][] fetches = {{1, 1, 1}, {1, 2, 6}};
        for (int streaming = 0; streaming < 2; streaming++) {
            for (int mode = 0; mode < 3; mode++) {
                int[] count = {0};
                ArchiveFixture fixture = archive();
                Environment counting = new Environment() {
                    byte[] readGroup(int group, int guard) {
                        count[0]++;
                        return super.readGroup(group, guard);
                    }
                };
                counting.index = fixture.index;
                counting.containers = fixture.env.containers;
                ResourceLoader loader = new ResourceLoader(counting, streaming == 1, mode);
                for (int round = 0; round < 2; round++) {
                    for (int f = 0; f < 3; f++) {
                        // Mode 2 stores nothing for an empty file, so it reads as absent.
                        byte[] expected = mode == 2 && f == 2 ? null : songs()[f];
                        assertArrayEquals(expected, loader.loadFile(SONGS[f], "songs", 28), streaming + " " + mode);
                    }
                }
                assertEquals(fetches[streaming][mode], count[0], "streaming " + streaming + " mode " + mode);
            }
        }
        RuntimeException e = assertThrows(RuntimeException.class, () -> new ResourceLoader(new Environment(), false, 3));
        assertInstanceOf(IllegalArgumentException.class, e.getCause());
    }

    @Test
    void groupsArriveAsTheSourceDeliversThem() {
        ArchiveFixture fixture = archive();
        byte[] logo = fixture.env.containers[2];
        ArchiveIndex index = fixture.env.index;
        fixture.env.index = null;
        fixture.env.containers[2] = null;
        fixture.env.progress[2] = 40;
        ResourceLoader loader = new ResourceLoader(fixture.env, false, 1);

        // No index yet: every query answers "nothing", and is retried on the next call.
        assertFalse(loader.hasGroup("songs", (byte) -46));
        assertEquals(-1, loader.getCount(80));
        assertEquals(0, loader.getPercentComplete(-8185));
        assertNull(loader.loadFile("intro", "songs", 28));
        fixture.env.index = index;

        assertTrue(loader.hasGroup("Songs", (byte) -46));
        assertFalse(loader.hasGroup("nope", (byte) -46));
        assertEquals(20, loader.getPercentComplete(-8185));
        assertEquals(40, loader.getFileStatus("logo", -16248));
        assertTrue(loader.hasEntry("songs", "theme", (byte) -10));
        assertFalse(loader.hasEntry("songs", "nope", (byte) -10));
        assertFalse(loader.hasEntry("logo", "img", (byte) -10));
        assertFalse(loader.hasFile(false, "logo"));
        assertFalse(loader.loadAll(false));
        assertEquals(70, loader.getPercentComplete(-8185));

        fixture.env.containers[2] = logo;
        assertTrue(loader.loadAll(false));
        assertEquals(100, loader.getPercentComplete(-8185));
        assertEquals(100, loader.getLoadState(2, (byte) 56));
        assertArrayEquals(b("PIXELS"), loader.loadFile("img", "logo", 28));

        // A forced reload drops what was fetched and takes the source's groups afresh.
        fixture.env.containers[2] = ArchiveFixture.container(b("NEW"), true);
        assertArrayEquals(b("PIXELS"), loader.loadFile("img", "logo", 28));
        assertTrue(loader.loadAll(true));
        assertArrayEquals(b("NEW"), loader.loadFile("img", "logo", 28));
    }

    @Test
    void singleFileGroupsAreReadByGroupIdAndAOneGroupIndexByFileId() {
        byte[][] two = {b("left"), b("right")};
        ArchiveFixture groups = new ArchiveFixture(3)
                .group(1, "one", null, new String[] {"x"}, new byte[][] {b("only")}, 1, false)
                .group(2, "two", null, new String[] {"l", "r"}, two, 2, false);
        ResourceLoader loader = new ResourceLoader(groups.env, false, 0);
        assertArrayEquals(b("only"), loader.getFileData(0, 1));
        assertNull(loader.getFileData(0, 0));
        assertThrows(RuntimeException.class, () -> loader.getFileData(0, 2));
        assertTrue(loader.loadGroup(1, 108));
        assertThrows(RuntimeException.class, () -> loader.loadGroup(2, 108));

        ResourceLoader single = new ResourceLoader(new ArchiveFixture(1)
                .group(0, "all", new int[] {0, 3}, new String[] {"l", "r"}, two, 2, true).env, true, 2);
        assertArrayEquals(b("right"), single.getFileData(0, 3));
        assertArrayEquals(b("left"), single.getFileData(0, 0));
        assertNull(single.getFileData(0, 1));
        assertTrue(single.loadGroup(3, 108));
    }

    @Test
    void aBrokenContainerFailsWithTheGroupAndItsSizeInTheMessage() {
        ArchiveFixture fixture = archive();
        fixture.env.containers[2] = new byte[] {9, 0, 0, 0, 1, 0};
        ResourceLoader loader = new ResourceLoader(fixture.env, false, 0);
        RuntimeException e = assertThrows(RuntimeException.class, () -> loader.loadFile("img", "logo", 28));
        String messages = "";
        for (Throwable t = e; t != null; t = t.getCause()) {
            messages += t.getMessage() + "|";
        }
        assertTrue(messages.contains("false 2 6 "), messages);
        assertTrue(messages.contains("sj.AA(2,null,4,2)"), messages);

        DebugFlags.strict = true;
        try {
            assertThrows(RuntimeException.class, () -> loader.readData(0, -32669, 3));
        } finally {
            DebugFlags.strict = false;
        }
    }
}
