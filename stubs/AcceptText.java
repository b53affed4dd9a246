// Stands in for the game client's class AcceptText.
public class AcceptText {
}
