// Stands in for the game client's class ChatPanel: the chat log widget; each update it takes the lines that arrived in
// the history into its log, keeps the last log.count of them and stacks them up from its bottom edge.
public class ChatPanel extends Handler {
    static ChatPanel widget = new ChatPanel(0L, null, null, new ChatLog());

    ChatLog log = new ChatLog();
    ChatLog history;
    ScrollBar scrollBar = new ScrollBar();
    Handler textStyle;
    int lineHeight = 12, scrollY, offsetX, limitMode, maxWidth;
    boolean visible = true;

    ChatPanel(long id, Handler template, Handler textStyle, ChatLog history) {
        super(id, template);
        this.textStyle = textStyle;
        this.history = history;
    }

    /** Line height, left, padding, guard, top, width, height. */
    void setLayout(int lineHeight, int left, int padding, byte guard, int top, int width, int height) {
        this.lineHeight = lineHeight;
        this.padding = padding;
        setBounds(true, width, left, top, height);
    }

    void update(int guard, boolean inputEnabled) {
        super.update(guard, inputEnabled);
        for (ListNode line = history.entries.first(0); line != null; line = history.entries.next(0)) {
            log.entries.add(0, line);
            log.count++;
            history.count--;
        }
        int lines = 0;
        for (ListNode line = log.entries.first(0); line != null; line = log.entries.next(0)) {
            lines++;
        }
        int shown = 0;
        for (ListNode line = log.entries.first(0); line != null; line = log.entries.next(0)) {
            if (lines - shown > log.count) {
                line.detach();
                lines--;
                continue;
            }
            ChatLine chat = (ChatLine) line;
            chat.x = x + padding;
            chat.y = y + height - lineHeight / 2 + scrollY - (lines - 1 - shown++) * lineHeight;
        }
        scrollBar.visible = lines * lineHeight > height;
        scrollBar.x = x + width - 16;
        scrollBar.y = y;
        scrollBar.width = 16;
        scrollBar.height = height;
    }

    /** Moves the view by delta pixels, kept between 0 and the height of the lines that do not fit. */
    void scroll(int delta, boolean guard, byte guard2, int step) {
        int hidden = Math.max(0, log.count * lineHeight - height);
        scrollY = Math.max(0, Math.min(hidden, scrollY + delta));
    }
}
