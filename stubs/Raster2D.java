// Stands in for the game client's class Raster2D: the software raster, an int[] of RGB pixels the size of the canvas.
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;

public class Raster2D {
    static int width, height;
    static int[] pixels;
    static BufferedImage image;
    private static Graphics2D graphics;

    static {
        resize(640, 480);
    }

    /** Makes a fresh raster of the given size (the applet calls it with its canvas's size). */
    static synchronized void resize(int w, int h) {
        image = new BufferedImage(Math.max(1, w), Math.max(1, h), BufferedImage.TYPE_INT_RGB);
        pixels = ((DataBufferInt) image.getRaster().getDataBuffer()).getData();
        if (graphics != null) graphics.dispose();
        graphics = image.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        width = w;
        height = h;
    }

    /** Text drawing goes through this, onto the same pixels. */
    static Graphics2D graphics() {
        return graphics;
    }

    static void fillRect(int x, int y, int w, int h, int colour) {
        int x0 = Math.max(0, x), y0 = Math.max(0, y);
        int x1 = Math.min(width, x + w), y1 = Math.min(height, y + h);
        for (int row = y0; row < y1; row++) {
            java.util.Arrays.fill(pixels, row * width + x0, Math.max(row * width + x0, row * width + x1), colour);
        }
    }
}
