// Stands in for the game client's class DisconnectedText.
public class DisconnectedText {
}
