// Stands in for the game client's class Rasteriser: draws 3D triangles onto the software raster (Raster2D).
import java.awt.Color;

public class Rasteriser {
    // Sine and cosine in 16.16 fixed point, 2048 entries a turn.
    static final int[] sinTable = new int[2048];
    static final int[] cosTable = new int[2048];
    static TileSource tileSource;
    static int centreX = 320;
    static int centreY = 240;

    static {
        for (int i = 0; i < 2048; i++) {
            sinTable[i] = (int) (65536.0 * Math.sin(i * Math.PI / 1024.0));
            cosTable[i] = (int) (65536.0 * Math.cos(i * Math.PI / 1024.0));
        }
    }

    // Puts the centre back in the middle of the raster.
    static void reset() {
        centreX = Raster2D.width / 2;
        centreY = Raster2D.height / 2;
    }

    static void setViewport(int x, int y) {
        centreX = x;
        centreY = y;
    }

    /**
     * Fills the screen triangle (xa,ya) (xb,yb) (xc,yc). A tile the tile source serves is drawn
     * from its texels, shaded by the mean lightness la..lc; any other tile id is drawn grey at that
     * lightness, and tile -1 in the packed HSL colour la. The texture-space points are not used.
     */
    static void drawTriangle(int ya, int yb, int yc, int xa, int xb, int xc, int la, int lb, int lc,
            int pax, int pbx, int pcx, int pay, int pby, int pcy, int paz, int pbz, int pcz, int tile) {
        int area = (xb - xa) * (yc - ya) - (xc - xa) * (yb - ya);
        if (area == 0) {
            return;
        }
        int[] texels = tile >= 0 && tileSource != null && tileSource.hasTile(false, tile)
                ? tileSource.tilePixels(1.0f, (byte) 0, tile) : null;
        int size = texels == null ? 0 : (int) Math.sqrt(texels.length);
        int light = (la + lb + lc) / 3;
        int flat = tile < 0 ? hslToRgb(la) : shade(0x808080, light);
        int[] pixels = Raster2D.pixels;
        int width = Raster2D.width;
        int top = Math.max(0, Math.min(ya, Math.min(yb, yc)));
        int bottom = Math.min(Raster2D.height - 1, Math.max(ya, Math.max(yb, yc)));
        int left = Math.max(0, Math.min(xa, Math.min(xb, xc)));
        int right = Math.min(width - 1, Math.max(xa, Math.max(xb, xc)));
        for (int y = top; y <= bottom; y++) {
            for (int x = left; x <= right; x++) {
                // Weights of b and c, scaled by the area; the point is inside when both and their
                // sum lie between 0 and the area.
                long wb = (long) (x - xa) * (yc - ya) - (long) (xc - xa) * (y - ya);
                long wc = (long) (xb - xa) * (y - ya) - (long) (x - xa) * (yb - ya);
                if (area > 0 ? wb < 0 || wc < 0 || wb + wc > area : wb > 0 || wc > 0 || wb + wc < area) {
                    continue;
                }
                int colour = flat;
                if (texels != null) {
                    int u = (int) (wb * (size - 1) / area);
                    int v = (int) (wc * (size - 1) / area);
                    colour = shade(texels[v * size + u], light);
                }
                pixels[y * width + x] = colour;
            }
        }
    }

    // Scales each channel by light / 128.
    private static int shade(int rgb, int light) {
        int l = Math.max(0, Math.min(128, light));
        return ((rgb >> 16 & 255) * l >> 7) << 16 | ((rgb >> 8 & 255) * l >> 7) << 8 | (rgb & 255) * l >> 7;
    }

    // Packed HSL: 6 bits of hue, 3 of saturation, 7 of lightness.
    private static int hslToRgb(int hsl) {
        float h = (hsl >> 10 & 63) / 64f + 0.0078125f;
        float s = (hsl >> 7 & 7) / 8f + 0.0625f;
        float l = (hsl & 127) / 128f;
        float value = l + s * Math.min(l, 1 - l);
        return Color.HSBtoRGB(h, value == 0 ? 0 : 2 * (1 - l / value), value) & 0xffffff;
    }
}
