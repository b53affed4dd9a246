// Stands in for the game client's class ChatLine.
public class ChatLine {
}
