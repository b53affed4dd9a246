// Stands in for the game client's class Feedback: counts the click feedbacks given.
public class Feedback {
    static int clicks;

    static void click(byte guard) {
        clicks++;
    }
}
