// Stands in for the game client's class TextUtil: cuts text to fit a width.
public class TextUtil {
    /** Returns the text when it fits, else the longest prefix that fits with "..." after it. */
    static String truncate(GameFont font, String text, int width) {
        if (font.stringWidth(text) <= width) {
            return text;
        }
        for (int end = text.length() - 1; end >= 0; end--) {
            String cut = text.substring(0, end) + "...";
            if (font.stringWidth(cut) <= width) {
                return cut;
            }
        }
        return "";
    }
}
