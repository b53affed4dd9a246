// Stands in for the game client's class JoinText.
public class JoinText {
}
