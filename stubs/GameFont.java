// Stands in for the game client's class GameFont: a typeface drawn into the Raster2D pixels.
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

public class GameFont {
    /** Markup tags other than <lt> and <gt>. */
    private static final java.util.regex.Pattern TAG = java.util.regex.Pattern.compile("<(?!lt>|gt>)[^>]*>");

    final Font face;
    int ascent, descent;

    GameFont(Font face) {
        this.face = face;
        FontMetrics m = metrics();
        ascent = m.getAscent();
        descent = m.getDescent();
    }

    private FontMetrics metrics() {
        return Raster2D.graphics().getFontMetrics(face);
    }

    /** The width of the text as drawn: tags such as <col=...> and <img=...> take none, <lt> and <gt> are one character. */
    int stringWidth(String text) {
        return metrics().stringWidth(TAG.matcher(text).replaceAll("").replace("<lt>", "<").replace("<gt>", ">"));
    }

    /** Draws text with its baseline at y; a shadow colour of -1 draws no shadow. */
    void drawString(String text, int x, int y, int colour, int shadow) {
        Graphics2D g = Raster2D.graphics();
        g.setFont(face);
        if (shadow >= 0) {
            g.setColor(new java.awt.Color(shadow));
            g.drawString(text, x + 1, y + 1);
        }
        g.setColor(new java.awt.Color(colour));
        g.drawString(text, x, y);
    }

    void drawCentered(String text, int x, int y, int colour, int shadow) {
        drawString(text, x - stringWidth(text) / 2, y, colour, shadow);
    }

    /** Word-wrapped text inside a box: alignX and alignY 0, 1, 2 = start, middle, end; lineHeight 0 = the font's. */
    void drawBox(String text, int x, int y, int width, int height, int colour, int shadow, int alignX, int alignY,
            int lineHeight) {
        int step = lineHeight > 0 ? lineHeight : ascent + descent;
        java.util.List<String> lines = wrap(text, width);
        int free = height - lines.size() * step;
        int ly = y + ascent + (alignY == 1 ? free / 2 : alignY == 2 ? free : 0);
        for (String line : lines) {
            int w = stringWidth(line);
            drawString(line, alignX == 1 ? x + (width - w) / 2 : alignX == 2 ? x + width - w : x, ly, colour, shadow);
            ly += step;
        }
    }

    /** Breaks each paragraph at spaces so each line fits the width; a word wider than the width gets a line of its own. */
    java.util.List<String> wrap(String text, int width) {
        java.util.List<String> lines = new java.util.ArrayList<>();
        for (String para : text.split("\n", -1)) {
            String line = "";
            for (String word : para.split(" ")) {
                String next = line.isEmpty() ? word : line + " " + word;
                if (!line.isEmpty() && stringWidth(next) > width) {
                    lines.add(line);
                    next = word;
                }
                line = next;
            }
            lines.add(line);
        }
        return lines;
    }
}
