// Stands in for the game client's class Tooltipper: a tooltip image, a kind of Sprite.
public class Tooltipper extends Sprite {
    Tooltipper(int width, int height) {
        super(width, height);
    }

    void drawAt(int x, int y) {
        draw(x, y);
    }
}
