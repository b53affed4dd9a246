import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import org.junit.jupiter.api.Test;

class ModelDataTest {
    /** Writes the model file bytes: plain bytes, big-endian shorts and signed smart deltas. */
    static final class Out {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();

        Out b(int... values) {
            for (int v : values) out.write(v);
            return this;
        }

        Out s(int... values) {
            for (int v : values) b(v >> 8, v);
            return this;
        }

        Out smart(int... values) {
            for (int v : values) {
                if (v >= -64 && v < 64) b(v + 64);
                else s(v + 49152);
            }
            return this;
        }
    }

    /**
     * The 18-byte-footer layout with every optional section: vertices (0,0,0) (100,0,0) (0,100,0)
     * (0,100,50); strip types 1-4 giving faces (0,1,2) (0,2,3) (3,2,1) (2,3,0); faces 2 and 3
     * textured (ids 7 and 9) through texture triangle (1,2,3); faces 1 and 3 flat.
     */
    static byte[] newLayout() {
        return new Out()
                .b(0, 1, 3, 4)          // vertex flags
                .b(1, 2, 3, 4)          // strip types
                .b(0, 255, 10, 20)      // alpha
                .b(3, 0, 3, 1)          // priority
                .b(0, 1, 2, 3)          // face types
                .b(0, 2, 0, 1)          // vertex labels
                .b(1, 2, 3, 4)          // face info
                .smart(0, 1, 1, 1, -2, -1)
                .s(0x1234, 0x0456, 7, 9) // colours, or texture ids on textured faces
                .s(1, 2, 3)             // texture triangle
                .smart(100, -100).smart(100).smart(50)
                .s(4, 4).b(1, 1, 255, 1, 1, 1).s(4, 2, 1, 6)
                .out.toByteArray();
    }

    /**
     * The 23-byte-footer layout (trailing FF FF): texture types 0 and 2, vertices (10,20,30)
     * (10,-40,30) (0,-40,30), faces (0,1,2) (2,1,0), face 1 flat with texture 5 through texture 1.
     */
    static byte[] oldLayout() {
        return new Out()
                .b(0, 2)                // texture types
                .b(7, 2, 1)             // vertex flags
                .b(0, 1)                // light modes
                .b(1, 1)                // strip types
                .smart(0, 1, 1, 0, -1, -1)
                .s(0, 6)                // face textures plus one
                .b(2)                   // texture index plus one, for textured faces only
                .s(0x1234, 0x4321)      // colours
                .smart(10, -10).smart(20, -60).smart(30)
                .s(0, 1, 2)             // plain texture
                .s(2, 1, 0).s(100, 200, 300).b(5).b(6).b(7, 8, 9) // type 2 texture
                .b(1, 0, 0, 0, 0, 0)    // the two trailing tables
                .s(3, 2).b(2, 3, 7, 0, 0, 1, 0).s(2, 2, 1, 6, 1).b(255, 255)
                .out.toByteArray();
    }

    /** Loads the bytes the way the game does: file "kit" of group "models" in an archive. */
    static ModelData load(byte[] data) {
        return ModelData.load(loader(data), "models", "kit");
    }

    static ResourceLoader loader(byte[] data) {
        return new ResourceLoader(new ArchiveFixture(1)
                .group(0, "models", null, new String[] {"kit"}, new byte[][] {data}, 1, false).env, false, 0);
    }

    @Test
    void job20_loadsComputesNormalsMergesAndCopies() {
        ModelData model = load(newLayout());
        assertArrayEquals(new int[] {0, 100, 0, 0}, model.vertexX);
        assertArrayEquals(new int[] {0, 0, 100, 100}, model.vertexY);
        assertArrayEquals(new int[] {0, 0, 0, 50}, model.vertexZ);
        assertNull(ModelData.load(loader(newLayout()), "models", "other"));

        // Smooth faces 0 (normal +z) and 2 (normal -x-y) add into their vertices; flat faces
        // 1 and 3 (normal +x) get their own entry.
        model.computeNormals();
        VertexNormal shared = model.vertexNormals[1];
        assertArrayEquals(new int[] {-181, -181, 256, 2}, new int[] {shared.x, shared.y, shared.z, shared.count});
        VertexNormal first = model.vertexNormals[0];
        assertArrayEquals(new int[] {0, 0, 256, 1}, new int[] {first.x, first.y, first.z, first.count});
        assertNull(model.faceLights[0]);
        assertEquals(256, model.faceLights[3].x);

        ModelData other = load(oldLayout());
        ModelData merged = new ModelData(new ModelData[] {model, null, other}, 3);
        assertEquals(7, merged.vertexCount);
        assertEquals(6, merged.faceCount);
        assertArrayEquals(new int[] {0, 0, 3, 2, 4, 6}, merged.faceVertexA);
        assertArrayEquals(new int[] {2, 3, 1, 0, 6, 4}, merged.faceVertexC);
        assertArrayEquals(new short[] {1, 1, 1, 1, 4, 4}, merged.faceSetMask);
        assertArrayEquals(new short[] {-1, -1, 7, 9, -1, 5}, merged.faceTexture);
        // The second model's texture index moves past the first model's one texture.
        assertArrayEquals(new byte[] {-1, -1, 0, 0, -1, 2}, merged.faceTextureIndex);
        assertArrayEquals(new short[] {1, 4}, new short[] {merged.textureVertexA[0], merged.textureVertexA[1]});
        assertArrayEquals(new byte[] {0, -1, 10, 20, 7, 7}, merged.faceAlpha);

        ModelData copy = new ModelData(model, true, false, true, true);
        copy.faceColour[0] = 99;
        assertEquals(0x1234, model.faceColour[0]);
        assertSame(model.vertexX, copy.vertexX);
        assertSame(model.faceTexture, copy.faceTexture);
        ModelData deep = new ModelData(model, false, true, false, false);
        assertNotSame(model.vertexX, deep.vertexX);
        assertArrayEquals(model.faceTexture, deep.faceTexture);
        assertNotSame(model.faceTexture, deep.faceTexture);
    }

    @Test
    void newLayoutDecodesEverySection() {
        ModelData model = load(newLayout());
        assertArrayEquals(new int[] {0, 0, 3, 2}, model.faceVertexA);
        assertArrayEquals(new int[] {1, 2, 2, 3}, model.faceVertexB);
        assertArrayEquals(new int[] {2, 3, 1, 0}, model.faceVertexC);
        assertEquals(4, model.groupCount);
        assertArrayEquals(new short[] {0x1234, 0x0456, 127, 127}, model.faceColour);
        assertArrayEquals(new short[] {-1, -1, 7, 9}, model.faceTexture);
        assertArrayEquals(new byte[] {-1, -1, 0, 0}, model.faceTextureIndex);
        assertArrayEquals(new byte[] {0, 1, 0, 1}, model.faceLightMode);
        assertArrayEquals(new byte[] {0, -1, 10, 20}, model.faceAlpha);
        assertArrayEquals(new byte[] {1, 2, 3, 4}, model.faceInfo);
        assertArrayEquals(new short[] {1, 2, 3}, new short[] {model.textureVertexA[0], model.textureVertexB[0], model.textureVertexC[0]});

        model.buildGroups();
        assertArrayEquals(new int[][] {{0, 2}, {3}, {1}}, model.vertexGroups);
        assertArrayEquals(new int[][] {{1}, {3}, {}, {0, 2}}, model.priorityGroups);
    }

    @Test
    void oldLayoutDecodesMixedTextureTypes() {
        ModelData model = load(oldLayout());
        assertArrayEquals(new int[] {10, 10, 0}, model.vertexX);
        assertArrayEquals(new int[] {20, -40, -40}, model.vertexY);
        assertArrayEquals(new int[] {30, 30, 30}, model.vertexZ);
        assertArrayEquals(new int[] {0, 2}, model.faceVertexA);
        assertArrayEquals(new int[] {2, 0}, model.faceVertexC);
        assertArrayEquals(new short[] {0x1234, 0x4321}, model.faceColour);
        assertArrayEquals(new byte[] {0, 1}, model.faceLightMode);
        assertArrayEquals(new short[] {-1, 5}, model.faceTexture);
        assertArrayEquals(new byte[] {-1, 1}, model.faceTextureIndex);
        assertNull(model.faceAlpha);
        assertArrayEquals(new byte[] {0, 2}, model.textureType);
        assertArrayEquals(new short[] {0, 2}, model.textureVertexA);
        assertArrayEquals(new short[] {1, 1}, model.textureVertexB);
        assertArrayEquals(new short[] {2, 0}, model.textureVertexC);
    }
}
