// Stands in for the game client's queue held in Settings.queue (the type is never named).
public class TaskQueue {
    final java.util.ArrayDeque<Object> items = new java.util.ArrayDeque<>();

    /** The head, left in place; null when empty. */
    Object peek(byte guard) {
        return items.peek();
    }
}
