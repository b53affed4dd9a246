// Stands in for the game client's class Screen: fills, alpha and rounded boxes and a clip on the Raster2D pixels.
public class Screen extends Raster2D {
    /** The clip: drawing (text too) lands only in [clipLeft, clipRight) x [clipTop, clipBottom). */
    static int clipLeft, clipTop, clipRight = 640, clipBottom = 480;

    /** Clip.set: right, guard, left, bottom, top. */
    static void set(int right, int guard, int left, int bottom, int top) {
        clipLeft = Math.max(0, left);
        clipTop = Math.max(0, top);
        clipRight = Math.min(width, right);
        clipBottom = Math.min(height, bottom);
        graphics().setClip(clipLeft, clipTop, Math.max(0, clipRight - clipLeft), Math.max(0, clipBottom - clipTop));
    }

    /** Sync.reset: the clip back to the whole raster. */
    static void reset(int guard) {
        clipLeft = clipTop = 0;
        clipRight = width;
        clipBottom = height;
        graphics().setClip(null);
    }

    static void clear() {
        java.util.Arrays.fill(pixels, 0, width * height, 0);
    }

    /** Moves the w x h block at (x, y) by (dx, dy). */
    static void copyArea(int dx, int dy, int x, int y, int w, int h) {
        int[] copy = new int[w * h];
        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col++) {
                int sx = x + col, sy = y + row;
                copy[row * w + col] = sx >= 0 && sy >= 0 && sx < width && sy < height ? pixels[sy * width + sx] : 0;
            }
        }
        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col++) {
                plot(x + dx + col, y + dy + row, copy[row * w + col], 256);
            }
        }
    }

    /** Blends colour over the pixel at alpha/256 (256 is opaque), inside the clip. */
    static void plot(int x, int y, int colour, int alpha) {
        if (x < clipLeft || y < clipTop || x >= Math.min(clipRight, width) || y >= Math.min(clipBottom, height)) {
            return;
        }
        int i = y * width + x;
        if (alpha >= 256) {
            pixels[i] = colour & 0xffffff;
            return;
        }
        int d = pixels[i];
        int rb = ((colour & 0xff00ff) * alpha + (d & 0xff00ff) * (256 - alpha)) >> 8 & 0xff00ff;
        int g = ((colour & 0xff00) * alpha + (d & 0xff00) * (256 - alpha)) >> 8 & 0xff00;
        pixels[i] = rb | g;
    }

    static void fillRect(int x, int y, int w, int h, int colour) {
        fillRectAlpha(x, y, w, h, colour, 256);
    }

    static void fillRectAlpha(int x, int y, int w, int h, int colour, int alpha) {
        fillRoundedAlpha(x, y, w, h, 0, colour, alpha);
    }

    static void fillRounded(int x, int y, int w, int h, int r, int colour) {
        fillRoundedAlpha(x, y, w, h, r, colour, 256);
    }

    /** A box with corners of radius r cut round. */
    static void fillRoundedAlpha(int x, int y, int w, int h, int r, int colour, int alpha) {
        r = Math.max(0, Math.min(r, Math.min(w, h) / 2));
        for (int row = 0; row < h; row++) {
            int edge = row < r ? r - 1 - row : row >= h - r ? row - (h - r) : -1;
            int inset = 0;
            if (edge >= 0) {
                double d = edge + 0.5;
                inset = (int) Math.round(r - Math.sqrt((double) r * r - d * d));
            }
            for (int col = inset; col < w - inset; col++) {
                plot(x + col, y + row, colour, alpha);
            }
        }
    }

    static void drawRect(int x, int y, int w, int h, int r, int colour, int alpha) {
        fillRoundedAlpha(x, y, w, h, r, colour, alpha);
    }

    static void fillRoundRect(int x, int y, int w, int h, int r, int colour, int alpha) {
        fillRoundedAlpha(x, y, w, h, r, colour, alpha);
    }

    /** Darkens the box to half brightness. */
    static void shade(int x, int y, int w, int h) {
        fillRectAlpha(x, y, w, h, 0, 128);
    }
}
