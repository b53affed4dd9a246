// Stands in for the game client's class Display: the root widget, and the screen as a drawing target.
public class Display {
    static Handler root;
    static Display current = new Display();

    /** Points the raster back at the canvas image, with the clip over all of it. */
    void restore() {
        Raster2D.pixels = ((java.awt.image.DataBufferInt) Raster2D.image.getRaster().getDataBuffer()).getData();
        Raster2D.width = Raster2D.image.getWidth();
        Raster2D.height = Raster2D.image.getHeight();
        Screen.reset(0);
    }
}
