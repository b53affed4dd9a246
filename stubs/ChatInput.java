// Stands in for the game client's class ChatInput: the chat input field.
public class ChatInput {
    static TextField field;

    /** Drops the last typed character (InputBuffer's text), so typing stops at the limit. */
    static void truncate(int guard) {
        if (InputBuffer.text.length() > 0) {
            InputBuffer.text.setLength(InputBuffer.text.length() - 1);
        }
    }
}
