// Stands in for the game client's class ChatInput: the chat input field.
public class ChatInput {
    static TextField field;

    /** Cuts the typed text to length characters. */
    static void truncate(int length) {
        if (field != null && field.getText((byte) 0).length() > length) {
            field.setText(field.getText((byte) 0).substring(0, length), 0);
        }
    }
}
