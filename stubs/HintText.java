// Stands in for the game client's class HintText: a text.
public class HintText {
    static String noMessages = "No messages";
}
