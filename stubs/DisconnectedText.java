// Stands in for the game client's class DisconnectedText: the disconnected message.
public class DisconnectedText {
    static String text;
}
