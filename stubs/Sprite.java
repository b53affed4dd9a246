// Stands in for the game client's class Sprite: an image of RGB pixels (0 is transparent) drawn onto Screen.
public class Sprite {
    int width, height;
    /** The pixels, row by row. */
    int[] frames;

    Sprite(int width, int height) {
        this.width = width;
        this.height = height;
        frames = new int[width * height];
    }

    Sprite copy() {
        Sprite s = new Sprite(width, height);
        System.arraycopy(frames, 0, s.frames, 0, frames.length);
        return s;
    }

    void draw(int x, int y) {
        drawAlpha(x, y, 256);
    }

    /** Draws the image with its corner at (x, y). */
    void moveTo(int x, int y) {
        draw(x, y);
    }

    void render(int x, int y) {
        draw(x, y);
    }

    /** Blends the image at alpha/256. */
    void drawAlpha(int x, int y, int alpha) {
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int p = frames[row * width + col];
                if (p != 0) {
                    Screen.plot(x + col, y + row, p, alpha);
                }
            }
        }
    }

    void drawFaded(int x, int y, int alpha) {
        drawAlpha(x, y, alpha);
    }

    /** Rotated, zoomed drawing is not rebuilt; the stand-in draws nothing here. */
    void drawScaled(int anchorX16, int anchorY16, int centerX16, int centerY16, int angle, int zoom) {
    }

    /** The image stretched to w x h. */
    void drawBox(int x, int y, int w, int h) {
        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col++) {
                int p = frames[row * height / h * width + col * width / w];
                if (p != 0) {
                    Screen.plot(x + col, y + row, p, 256);
                }
            }
        }
    }

    /** The image's opaque pixels in one colour, moved by (dx, dy). */
    void drawOutline(int dx, int dy, int colour) {
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                if (frames[row * width + col] != 0) {
                    Screen.plot(dx + col, dy + row, colour, 256);
                }
            }
        }
    }
}
