// Stands in for the game client's class StatusTexts.
public class StatusTexts {
}
