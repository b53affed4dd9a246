// Stands in for the game client's class TextFormat: fills the <%n> placeholders of a text template.
public class TextFormat {
    /** Replaces each <%n> with args[n] in one pass; a tag with no such argument is left as it is. */
    static String format(byte guard, String template, String[] args) {
        StringBuilder out = new StringBuilder();
        int from = 0;
        for (int open = template.indexOf("<%"); open >= 0; open = template.indexOf("<%", from)) {
            int close = template.indexOf('>', open);
            if (close < 0) {
                break;
            }
            int n = argIndex(template.substring(open + 2, close), args.length);
            out.append(template, from, open).append(n < 0 ? template.substring(open, close + 1) : args[n]);
            from = close + 1;
        }
        return out.append(template.substring(from)).toString();
    }

    static String substitute(byte guard, String template, String[] args) {
        return format(guard, template, args);
    }

    private static int argIndex(String key, int count) {
        try {
            int n = Integer.parseInt(key);
            return n >= 0 && n < count ? n : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
