// Stands in for the game client's class LitModel: a model lit for drawing, with per-face texture ids and light values.
public class LitModel extends ModelRenderable {
    static Object[] lastDraw;
    // Per-face texture id, -1 for none; null when the model has no textures.
    short[] x;
    // Per-face light at vertices A, B and C: lightness 0..126 on textured faces, packed HSL on
    // plain ones. n is -1 on flat faces (kb holds the face's light) and -2 on hidden ones.
    int[] kb;
    int[] v;
    int[] n;

    LitModel(ModelData model, int ambient, int contrast, int lightX, int lightY, int lightZ) {
        model.computeNormals();
        int faceCount = model.faceCount;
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
                kb[face] = shade(colour, texture, ambient + light(model.vertexNormals[model.faceVertexA[face]], lightX, lightY, lightZ, divisor));
                v[face] = shade(colour, texture, ambient + light(model.vertexNormals[model.faceVertexB[face]], lightX, lightY, lightZ, divisor));
                n[face] = shade(colour, texture, ambient + light(model.vertexNormals[model.faceVertexC[face]], lightX, lightY, lightZ, divisor));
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

    /** Keeps the model and the arguments of the last draw call: turn, height, move and depth. */
    void draw(int pitch, int yaw, int roll, int height, int dx, int dy, int dz, int depth) {
        lastDraw = new Object[] {this, pitch, yaw, roll, height, dx, dy, dz, depth};
    }
}
