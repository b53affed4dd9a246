// Stands in for the game client's class MessageTemplates.
public class MessageTemplates {
}
