// Stands in for the game client's class ConnectingText: the connecting message.
public class ConnectingText {
    static String text;
}
