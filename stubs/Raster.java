// Stands in for the game client's class Raster: an image part; keeps where it was last drawn.
public class Raster {
    int drawnX = -1;
    int drawnY = -1;

    void draw(int x, int y) {
        drawnX = x;
        drawnY = y;
    }
}
