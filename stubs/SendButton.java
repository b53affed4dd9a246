// Stands in for the game client's class SendButton.
public class SendButton {
}
