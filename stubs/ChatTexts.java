// Stands in for the game client's class ChatTexts.
public class ChatTexts {
}
