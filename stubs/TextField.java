// Stands in for the game client's class TextField: a one-line text input with a blinking cursor.
public class TextField extends Handler {
    private final StringBuilder text = new StringBuilder();
    final int maxLength;
    int maxWidth, blinkTicks;

    TextField(long id, Handler textStyle, Handler boxStyle, Handler fieldStyle, int maxLength) {
        super(id, textStyle);
        this.maxLength = maxLength;
        if (fieldStyle != null) {
            font = fieldStyle.font;
            textColor = textColour = fieldStyle.textColor;
            padding = textPadding = fieldStyle.padding;
        }
        alignY = 1;
    }

    /** x, width, y, height, and the widest the text may be drawn. */
    void place(int x, int width, int y, int height, int maxWidth) {
        this.maxWidth = maxWidth;
        setBounds(true, width, x, y, height);
    }

    void blink(int guard) {
        blinkTicks++;
    }

    String getText(byte guard) {
        return text.toString();
    }

    void setText(String value, int guard) {
        text.setLength(0);
        text.append(value);
    }

    /**
     * A printable character is added (up to maxLength) and a backspace removes the last one; both
     * consume the key. Any other key, and Enter (key 84), is left to the caller.
     */
    boolean keyTyped(int key, char c, int guard) {
        if (key == 84) {
            return false;
        }
        if (c == '\b') {
            if (text.length() > 0) {
                text.setLength(text.length() - 1);
            }
            return true;
        }
        if (c >= ' ' && c != '\u007f' && c != '\uffff') {
            if (text.length() < maxLength) {
                text.append(c);
            }
            return true;
        }
        return false;
    }

    /** Shows the text, with a cursor when cursorOn. */
    void draw(int guard, boolean cursorOn) {
        caption = text + (cursorOn ? "|" : "");
        super.draw(guard, cursorOn);
    }
}
