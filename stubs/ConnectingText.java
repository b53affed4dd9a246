// Stands in for the game client's class ConnectingText.
public class ConnectingText {
}
