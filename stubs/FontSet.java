// Stands in for the game client's class FontSet: a GameFont that also draws right-aligned labels and wrapped text boxes.
public class FontSet extends GameFont {
    int lineHeight;

    FontSet() {
        this(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 11));
    }

    FontSet(java.awt.Font face) {
        super(face);
        lineHeight = ascent + descent;
    }

    /** Right-aligned: the text ends at x. */
    void drawLabel(String text, int x, int y, int colour, int shadow) {
        drawString(text, x - stringWidth(text), y, colour, shadow);
    }

    void drawText(String text, int x, int y, int colour, int shadow) {
        drawString(text, x, y, colour, shadow);
    }

    /**
     * Wraps the text to width w and draws it in the box; alignX/alignY 0, 1, 2 are left/top, centre,
     * right/bottom. A null text draws nothing.
     */
    void drawText(String text, int x, int y, int w, int h, int colour, int shadow, int alignX, int alignY, int lineHeight) {
        if (text != null) {
            drawBox(text, x, y, w, h, colour, shadow, alignX, alignY, lineHeight > 0 ? lineHeight : this.lineHeight);
        }
    }

    void drawWrapped(String text, int x, int y, int w, int h, int colour, int shadow, int alignX, int alignY, int lineHeight) {
        drawText(text, x, y, w, h, colour, shadow, alignX, alignY, lineHeight);
    }

    int getTextHeight(String text, int wrapWidth, int lineHeight) {
        return text == null ? 0 : wrap(text, wrapWidth).size() * lineHeight;
    }
}
