import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class Kit25ColoursTest {
    // Faces 0 and 1 of the test model follow the primary and the secondary colour argument.
    static final boolean[][] PRIMARY = {{true, false, false, false}};
    static final boolean[][] SECONDARY = {{false, true, false, false}};

    static ModelData kitModel(int primary, int secondary, int kitId) {
        return Kit25Colours.model(false, 0, 0, primary, PRIMARY, 1, SECONDARY, (byte) 0, 0, false, secondary, kitId);
    }

    static Actor wearing(int kit) {
        Actor actor = new Actor();
        actor.identityKit = new Kit(0, 0, false, 0L, "");
        actor.identityKit.index = kit;
        return actor;
    }

    @Test
    void job19_developerKitsCycleTheirColours() {
        KitCatalogue.kits = new Kit[25];
        KitCatalogue.kitIcons = new Kit[25];
        Kit25Colours.catalogue();
        assertEquals(28, KitCatalogue.kits.length);
        for (int kit = 25; kit <= 27; kit++) {
            assertEquals(kit, KitCatalogue.kits[kit].index);
            assertSame(KitCatalogue.kits[kit], KitCatalogue.kitIcons[kit]);
        }
        assertThrows(IllegalStateException.class, Kit25Colours::catalogue);

        ModelBuilder.base = ModelDataTest.load(ModelDataTest.newLayout());
        ModelData model = kitModel(0x2000, 0x3000, 25);
        // Half a cycle from the phase painted at build: the primary takes hue p, the secondary
        // hue p + 32 and more light; faces 2 and 3 keep their colour.
        int p = (Kit25Colours.phase() + 32) % 64;
        assertTrue(Kit25Colours.updateAt(model, p));
        assertArrayEquals(new short[] {(short) (p << 10 | 7 << 7 | 48), (short) ((p + 32) % 64 << 10 | 7 << 7 | 72), 127, 127}, model.faceColour);
        assertFalse(Kit25Colours.updateAt(model, p));
        assertArrayEquals(new short[] {0x1234, 0x0456, 127, 127}, ModelBuilder.base.faceColour);

        ModelData fixed = kitModel(0x2000, 0x3000, 27);
        assertTrue(Kit25Colours.updateAt(fixed, p));
        assertArrayEquals(new short[] {4, model.faceColour[1]}, new short[] {fixed.faceColour[0], fixed.faceColour[1]});

        // Other kits are built as they are and not tracked.
        ModelData plain = kitModel(0x2000, 0x3000, 3);
        assertEquals(0x2000, plain.faceColour[0]);
        assertFalse(Kit25Colours.updateAt(plain, p));

        IconModelBuilder.colourFaces = PRIMARY;
        IconModelBuilder.hueFaces = SECONDARY;
        int before = Kit25Colours.phase();
        ModelData icon = Kit25Colours.icon(27, 0x2000, false, 0x3000);
        assertEquals(4, icon.faceColour[0]);
        int hue = icon.faceColour[1] >> 10 & 63;
        assertTrue(hue == (before + 32) % 64 || hue == (Kit25Colours.phase() + 32) % 64);
        assertEquals(0x3000, Kit25Colours.icon(3, 0x2000, false, 0x3000).faceColour[0]);

        Actor developer = wearing(25);
        assertTrue(Kit25Colours.iconChanged(developer));
        assertFalse(Kit25Colours.iconChanged(wearing(26)));
        assertEquals("This kit is available to you because you are the developer.", Kit25Colours.tooltip("Red", wearing(26)));
        assertEquals("Red", Kit25Colours.tooltip("Red", wearing(4)));
    }

    @Test
    void clothKitTexturesItsRowFacesAndSoftensTheirLight() {
        ModelBuilder.base = ModelDataTest.load(ModelDataTest.newLayout());
        // Face 1 (flat) carries row 1 of the native colours (a = 3, type 6, lightness 20); face 0
        // carries no row, so it gets the plain colour instead of cloth.
        ModelBuilder.base.faceColour[1] = 3 << 10 | 6 << 7 | 20;
        ModelData model = kitModel(0x2000, 0x3000, 26);
        assertEquals(-24168, model.faceColour[0]);
        assertEquals(-1, model.faceTexture[0]);
        int cloth = model.faceTexture[1];
        assertTrue(StaticTieDyeKit.owns(cloth));
        // The cloth face maps through a new texture triangle made of its own vertices.
        assertEquals(2, model.textureCount);
        assertEquals(1, model.faceTextureIndex[1]);
        assertArrayEquals(new short[] {0, 2, 3}, new short[] {model.textureVertexA[1], model.textureVertexB[1], model.textureVertexC[1]});
        assertTrue(Rasterizer.tileSource.hasTile(false, cloth));
        // The rasteriser gets a cloth face with its tile id and its texture points pushed apart.
        StaticTieDyeKit.triangle(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 20, 30, 0, 0, 0, 5, 5, 5, cloth);
        assertArrayEquals(new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, -10, 30, 70, 0, 0, 0, 10, 10, 10, cloth}, Rasteriser.lastTriangle);

        LightedModel lit = model.createLitModel(64, 768, 50, 10, 50);
        // The flat cloth face is made smooth on a copy of the mode array.
        assertArrayEquals(new byte[] {0, 0, 0, 1}, model.faceLightMode);
        assertArrayEquals(new byte[] {0, 1, 0, 1}, ModelBuilder.base.faceLightMode);
        LightedModel raw = (LightedModel) model.createModel(64, 768, 50, 10, 50);
        // Cloth light 0..126 is lifted onto 40..126; other faces, texture 7 too, keep theirs.
        assertArrayEquals(new int[] {40 + raw.kb[1] * 86 / 126, 40 + raw.v[1] * 86 / 126, 40 + raw.n[1] * 86 / 126},
                new int[] {lit.kb[1], lit.v[1], lit.n[1]});
        assertNotEquals(raw.n[1], lit.n[1]);
        assertArrayEquals(new int[] {raw.kb[0], raw.kb[2]}, new int[] {lit.kb[0], lit.kb[2]});

        Kit25Colours.beginDraw(lit);
        assertEquals(2, Kit25Colours.textureDepth(1, 2));
        Kit25Colours.beginDraw((LightedModel) ModelBuilder.base.createModel(64, 768, 50, 10, 50));
        assertEquals(1, Kit25Colours.textureDepth(1, 2));
    }

    @Test
    void clothSourceServesItsTilesAndPassesOthersOn() {
        int tile = StaticTieDyeKit.register(new double[] {0, 0, 1, 0, 0, 1});
        // Coordinates are kept to 1/512, so nearly equal ones share the id.
        assertEquals(tile, StaticTieDyeKit.register(new double[] {0.0005, 0, 1, 0, 0, 1}));
        TileSource previous = new TileSource() {
            public boolean hasTile(boolean flag, int id) { return id == 5; }
            public boolean hasTileAt(int x, int y) { return x == 5; }
            public int tileLevel(byte level, int id) { return id * 2; }
            public int[] tilePixels(float scale, byte level, int id) { return new int[] {id}; }
            public int tileFlags(int x, int id) { return 77; }
        };
        StaticTieDyeKit kit = new StaticTieDyeKit(previous);
        assertTrue(kit.hasTile(false, tile));
        assertEquals(710, kit.tileLevel((byte) 0, tile));
        assertEquals(0, kit.tileFlags(0, tile));
        int[] texels = kit.tilePixels(1f, (byte) 0, tile);
        assertEquals(64 * 64, texels.length);
        // Texel (0,0) samples the pattern half a tile before the first point.
        assertEquals(StaticTieDyeKit.cloth(-0.5, -0.5), texels[0]);
        assertSame(texels, kit.tilePixels(1f, (byte) 0, tile));

        assertTrue(kit.hasTile(false, 5));
        assertFalse(kit.hasTile(false, 30000));
        assertTrue(kit.hasTileAt(5, 0));
        assertEquals(12, kit.tileLevel((byte) 0, 6));
        assertArrayEquals(new int[] {6}, kit.tilePixels(1f, (byte) 0, 6));
        assertEquals(77, kit.tileFlags(0, 6));

        StaticTieDyeKit alone = new StaticTieDyeKit(null);
        assertFalse(alone.hasTile(false, 5));
        assertEquals(0, alone.tileLevel((byte) 0, 6));
        assertNull(alone.tilePixels(1f, (byte) 0, 6));
    }
}
