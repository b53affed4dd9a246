// Stands in for the game client's class ReconnectText.
public class ReconnectText {
}
