// Stands in for the game client's class Styles: style templates.
public class Styles {
    /** A box style of the given colour. */
    static Handler box(int colour, int guard) {
        Handler h = new Handler();
        h.textColor = h.textColour = colour;
        return h;
    }
}
