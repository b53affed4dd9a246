// Stands in for the game client's class Strings2: a text.
public class Strings2 {
    static String pendingText = "Pending";
}
