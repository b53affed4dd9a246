// Stands in for the game client's class LimitTexts.
public class LimitTexts {
}
