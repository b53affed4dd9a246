// Stands in for the game client's class PanelSprites: a flat box with a bevelled border, drawn at any size.
public class PanelSprites {
    int height, border, fill, light, dark;

    static PanelSprites create(int height, int border, int fill, int light, int dark, byte guard) {
        PanelSprites p = new PanelSprites();
        p.height = height;
        p.border = border;
        p.fill = fill;
        p.light = light;
        p.dark = dark;
        return p;
    }

    /** Fill, then the border: light along the top and left, dark along the bottom and right. */
    void draw(int x, int y, int w, int h) {
        Raster2D.fillRect(x, y, w, h, fill);
        Raster2D.fillRect(x, y, w, border, light);
        Raster2D.fillRect(x, y, border, h, light);
        Raster2D.fillRect(x, y + h - border, w, border, dark);
        Raster2D.fillRect(x + w - border, y, border, h, dark);
    }
}
