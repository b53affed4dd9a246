// Stands in for the game client's class TimeTexts.
public class TimeTexts {
}
