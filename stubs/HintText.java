// Stands in for the game client's class HintText.
public class HintText {
}
