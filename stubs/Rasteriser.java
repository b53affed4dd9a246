// Stands in for the game client's class Rasteriser: the 3D rasteriser's tables, texture source and viewport; draws nothing.
public class Rasteriser {
    // Sine and cosine in 16.16 fixed point, 2048 entries a turn.
    static final int[] sinTable = new int[2048];
    static final int[] cosTable = new int[2048];
    static TileSource tileSource;
    static int[] lastTriangle;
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

    /** Keeps the arguments of the last call: screen points, lights, texture-space points and tile id. */
    static void drawTriangle(int ya, int yb, int yc, int xa, int xb, int xc, int la, int lb, int lc,
            int pax, int pbx, int pcx, int pay, int pby, int pcy, int paz, int pbz, int pcz, int tile) {
        lastTriangle = new int[] {ya, yb, yc, xa, xb, xc, la, lb, lc, pax, pbx, pcx, pay, pby, pcy, paz, pbz, pcz, tile};
    }
}
