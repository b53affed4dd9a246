// Stands in for the game client's class ButtonSprites: a button face shaded from a top colour to a bottom colour.
public class ButtonSprites extends PanelSprites {
    static ButtonSprites create(int height, boolean flat, int topColour, int bottomColour, boolean round, byte guard) {
        ButtonSprites b = new ButtonSprites();
        b.height = height;
        b.light = topColour;
        b.dark = bottomColour;
        return b;
    }

    @Override
    void draw(int x, int y, int w, int h) {
        for (int row = 0; row < h; row++) {
            Raster2D.fillRect(x, y + row, w, 1, blend(light, dark, row, Math.max(1, h - 1)));
        }
        Raster2D.fillRect(x, y + h - 1, w, 1, blend(dark, 0, 1, 2));
    }

    private static int blend(int a, int b, int num, int den) {
        int r = ((a >> 16 & 255) * (den - num) + (b >> 16 & 255) * num) / den;
        int g = ((a >> 8 & 255) * (den - num) + (b >> 8 & 255) * num) / den;
        int bl = ((a & 255) * (den - num) + (b & 255) * num) / den;
        return r << 16 | g << 8 | bl;
    }
}
