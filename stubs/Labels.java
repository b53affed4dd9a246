// Stands in for the game client's class Labels: texts.
public class Labels {
    static String send = "Send";
    static String fixedDescription = "Fixed";
}
