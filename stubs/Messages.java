// Stands in for the game client's class Messages: message texts by id, and distance and value text helpers.
public class Messages {
    static final java.util.Map<Integer, String> texts = new java.util.HashMap<>();

    /** The text of the message id, or "" when none is loaded. */
    static String get(int id) {
        return texts.getOrDefault(id, "");
    }

    /** The straight-line distance of (dx, dy), rounded down. */
    static int distance(int dx, boolean guard, int dy) {
        return (int) Math.sqrt((double) dx * dx + (double) dy * dy);
    }

    static String formatText(Object value, int guard) {
        return value instanceof Integer ? NumberFormatter.format((Integer) value, guard) : String.valueOf(value);
    }
}
