// Stands in for the game client's class LitModel: a model lit for drawing, with per-face texture ids and light values.
import java.util.Arrays;
import java.util.Comparator;

public class LitModel extends ModelRenderable {
    int[] vertexX;
    int[] vertexY;
    int[] vertexZ;
    int[] faceA;
    int[] faceB;
    int[] faceC;
    int faceCount;
    // Per-face texture id, -1 for none; null when the model has no textures.
    short[] x;
    // Per-face light at vertices A, B and C: lightness 0..126 on textured faces, packed HSL on
    // plain ones. n is -1 on flat faces (kb holds the face's light) and -2 on hidden ones.
    int[] kb;
    int[] v;
    int[] n;

    LitModel(ModelData model, int ambient, int contrast, int lightX, int lightY, int lightZ) {
        model.computeNormals();
        vertexX = model.vertexX;
        vertexY = model.vertexY;
        vertexZ = model.vertexZ;
        faceA = model.faceVertexA;
        faceB = model.faceVertexB;
        faceC = model.faceVertexC;
        faceCount = model.faceCount;
        x = model.faceTexture;
        kb = new int[faceCount];
        v = new int[faceCount];
        n = new int[faceCount];
        int divisor = Math.max(1, contrast * (int) Math.sqrt(lightX * lightX + lightY * lightY + lightZ * lightZ) >> 8);
        for (int face = 0; face < faceCount; face++) {
            int mode = model.faceLightMode == null ? 0 : model.faceLightMode[face];
            int texture = x == null ? -1 : x[face];
            int colour = model.faceColour[face];
            if (mode == 0) {
                kb[face] = shade(colour, texture, ambient + light(model.vertexNormals[faceA[face]], lightX, lightY, lightZ, divisor));
                v[face] = shade(colour, texture, ambient + light(model.vertexNormals[faceB[face]], lightX, lightY, lightZ, divisor));
                n[face] = shade(colour, texture, ambient + light(model.vertexNormals[faceC[face]], lightX, lightY, lightZ, divisor));
            } else if (mode == 1) {
                kb[face] = v[face] = shade(colour, texture, ambient + light(model.faceLights[face], lightX, lightY, lightZ, divisor));
                n[face] = -1;
            } else {
                n[face] = -2;
            }
        }
    }

    private static int light(VertexNormal normal, int lightX, int lightY, int lightZ, int divisor) {
        return (lightX * normal.x + lightY * normal.y + lightZ * normal.z) / (divisor * Math.max(1, normal.count));
    }

    // Textured faces keep the lightness alone; plain ones scale the colour's lightness.
    private static int shade(int colour, int texture, int light) {
        if (texture != -1) {
            return Math.max(0, Math.min(126, light));
        }
        return (colour & 0xff80) | Math.max(0, Math.min(126, (colour & 127) * light >> 7));
    }

    /**
     * Turns the model by pitch, yaw and roll (2048 units a turn), moves it by (dx, dy + height,
     * dz + depth) and draws its faces, farthest first, at the rasteriser's centre.
     */
    void draw(int pitch, int yaw, int roll, int height, int dx, int dy, int dz, int depth) {
        pitch &= 2047;
        yaw &= 2047;
        roll &= 2047;
        int count = vertexX.length;
        int[] cx = new int[count];
        int[] cy = new int[count];
        int[] cz = new int[count];
        int[] sx = new int[count];
        int[] sy = new int[count];
        int[] sin = Rasteriser.sinTable;
        int[] cos = Rasteriser.cosTable;
        for (int i = 0; i < count; i++) {
            int px = vertexX[i];
            int py = vertexY[i];
            int pz = vertexZ[i];
            int t = pz * sin[yaw] + px * cos[yaw] >> 16;
            pz = pz * cos[yaw] - px * sin[yaw] >> 16;
            px = t;
            t = py * cos[pitch] - pz * sin[pitch] >> 16;
            pz = py * sin[pitch] + pz * cos[pitch] >> 16;
            py = t;
            t = py * sin[roll] + px * cos[roll] >> 16;
            py = py * cos[roll] - px * sin[roll] >> 16;
            px = t;
            cx[i] = px + dx;
            cy[i] = py + dy + height;
            cz[i] = pz + dz + depth;
            if (cz[i] > 0) {
                sx[i] = Rasteriser.centreX + (cx[i] << 9) / cz[i];
                sy[i] = Rasteriser.centreY + (cy[i] << 9) / cz[i];
            }
        }
        Integer[] order = new Integer[faceCount];
        for (int face = 0; face < faceCount; face++) {
            order[face] = face;
        }
        Arrays.sort(order, Comparator.comparingInt(f -> -(cz[faceA[f]] + cz[faceB[f]] + cz[faceC[f]])));
        for (int f : order) {
            int a = faceA[f];
            int b = faceB[f];
            int c = faceC[f];
            if (n[f] == -2 || cz[a] <= 0 || cz[b] <= 0 || cz[c] <= 0) {
                continue;
            }
            Rasteriser.drawTriangle(sy[a], sy[b], sy[c], sx[a], sx[b], sx[c], kb[f], v[f], n[f] == -1 ? kb[f] : n[f],
                    cx[a], cx[b], cx[c], cy[a], cy[b], cy[c], cz[a], cz[b], cz[c], x == null ? -1 : x[f]);
        }
    }
}
