// Stands in for the game client's class ChatBox: the chat log and input line; keeps what it is given.
public class ChatBox {
    // The arguments of the last post and setInput calls, guards left out.
    static Object[] lastPost;
    static Object[] lastInput;
    int status;

    static void post(String prefix, String sender, int channel, int type, String text, int guard) {
        lastPost = new Object[] { prefix, sender, channel, type, text };
    }

    static void setInput(int offset, Object prefix, String line, String symbol, byte guard) {
        lastInput = new Object[] { offset, prefix, line, symbol };
    }

    int pollStatus(byte guard) {
        return status;
    }
}
