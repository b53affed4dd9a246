// Stands in for the game client's class Labeler: the title of a slot block.
public class Labeler {
    static String resolve(CountdownTimer slots, boolean guard) {
        return slots.getText(100);
    }
}
