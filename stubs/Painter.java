// Stands in for the game client's class Painter: draws markers, images and text.
public class Painter {
    // Draws the marker centred on (x, y), given in 1/16 pixels.
    static void drawMarker(int x, int y, int size, int kind, Sprite marker) {
        if (marker != null) {
            marker.draw((x >> 4) - (marker.width >> 1), (y >> 4) - (marker.height >> 1));
        }
    }

    static void drawImage(Sprite image, int x, int y) {
        if (image != null) {
            image.draw(x, y);
        }
    }

    void drawLabel(String text, int x, int y, int colour, int shadow) {
    }

    void drawString(String text, int x, int y, int colour, int shadow) {
    }
}
