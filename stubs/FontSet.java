// Stands in for the game client's class FontSet: a GameFont that also draws right-aligned labels and wrapped text boxes.
import java.util.ArrayList;
import java.util.List;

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
        if (text == null) {
            return;
        }
        List<String> lines = wrap(text, w);
        int step = lineHeight > 0 ? lineHeight : this.lineHeight;
        int top = y + (alignY == 1 ? (h - lines.size() * step) / 2 : alignY == 2 ? h - lines.size() * step : 0);
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            int free = w - stringWidth(line);
            int lx = x + (alignX == 1 ? free / 2 : alignX == 2 ? free : 0);
            drawString(line, lx, top + i * step + ascent, colour, shadow);
        }
    }

    void drawWrapped(String text, int x, int y, int w, int h, int colour, int shadow, int alignX, int alignY, int lineHeight) {
        drawText(text, x, y, w, h, colour, shadow, alignX, alignY, lineHeight);
    }

    int getTextHeight(String text, int wrapWidth, int lineHeight) {
        return text == null ? 0 : wrap(text, wrapWidth).size() * lineHeight;
    }

    /** Breaks at spaces so each line fits the width; a word wider than the width gets a line of its own. */
    private List<String> wrap(String text, int w) {
        List<String> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (String word : text.split(" ", -1)) {
            if (line.length() > 0 && stringWidth(line + " " + word) > w) {
                lines.add(line.toString());
                line.setLength(0);
            } else if (line.length() > 0) {
                line.append(' ');
            }
            line.append(word);
        }
        lines.add(line.toString());
        return lines;
    }
}
