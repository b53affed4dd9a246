// Stands in for the game client's class HitTest.
public class HitTest {
    // Whether (px, py) lies in the rectangle at (rectX, rectY) of the given width and height.
    static boolean contains(int rectX, int py, int px, byte guard, int rectY, int width, int height) {
        return px >= rectX && px < rectX + width && py >= rectY && py < rectY + height;
    }
}
