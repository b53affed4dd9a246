// Stands in for the game client's class ChatTexts: the friend chat message template.
public class ChatTexts {
    static String template;
}
