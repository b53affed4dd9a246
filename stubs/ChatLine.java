// Stands in for the game client's class ChatLine: one line of the chat log, a node of a Labels2 chain.
public class ChatLine extends ListNode {
    String text;
    int x, y;

    ChatLine(String text, int x, int y) {
        this.text = text;
        this.x = x;
        this.y = y;
    }

    void draw(int guard) {
        Fonts.small.drawString(text, x, y, 0xffffff, -1);
    }
}
