// Stands in for the game client's class Button: labelled buttons, stat rows and sprite outlines.
public class Button {
    /** A labelled button of the given width, 20 high, in the font and text colour. */
    static Handler create(String label, int colour, FontSet font, int width, boolean framed) {
        Handler b = new Handler(0L, null, label);
        b.font = font;
        b.textColor = b.textColour = b.hoverTextColour = b.pressedTextColour = colour;
        b.alignX = b.alignY = 1;
        b.hoverable = b.clickable = 1;
        b.setBounds(true, width, 0, 0, 20);
        return b;
    }

    /** One stat row: the value and any bonus as text, yellow when highlighted. */
    static void drawStat(int x, int y, int value, int row, boolean highlighted, int bonus) {
        String text = bonus != 0 ? value + " +" + bonus : String.valueOf(value);
        Fonts.small.drawString(text, x, y + Fonts.small.ascent, highlighted ? 0xffff00 : 0xffffff, -1);
    }

    /** Gives every transparent pixel beside an opaque one the colour: a one-pixel outline. */
    static void highlight(Sprite sprite, int colour) {
        int w = sprite.width, h = sprite.height;
        int[] p = sprite.frames;
        int[] out = p.clone();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x;
                if (p[i] == 0 && (x > 0 && p[i - 1] != 0 || x < w - 1 && p[i + 1] != 0
                        || y > 0 && p[i - w] != 0 || y < h - 1 && p[i + w] != 0)) {
                    out[i] = colour;
                }
            }
        }
        System.arraycopy(out, 0, p, 0, p.length);
    }
}
