// Stands in for the game client's class ButtonSpriteSet: the primary button label and the marker icons.
public class ButtonSpriteSet {
    static String label = "Take";

    /** The marker icons are not loaded in the stand-in, so nothing is drawn. */
    static void draw(int opacity, boolean flipped, int x, int y, int icon) {
    }
}
