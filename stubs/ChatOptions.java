// Stands in for the game client's class ChatOptions: the quiet chat option.
public class ChatOptions {
    static boolean quiet;
}
