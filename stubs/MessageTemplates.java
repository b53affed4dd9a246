// Stands in for the game client's class MessageTemplates: the chat message template.
public class MessageTemplates {
    static String template;

    static String getTemplate() {
        return template;
    }
}
