// Stands in for the game client's class TextEscaper: keeps typed text from forming markup tags.
public class TextEscaper {
    /** Writes < and > as the tags <lt> and <gt>, so typed text draws as typed. */
    static String escape(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            out.append(c == '<' ? "<lt>" : c == '>' ? "<gt>" : String.valueOf(c));
        }
        return out.toString();
    }
}
