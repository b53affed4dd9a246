// Stands in for the game client's class StatusStyles.
public class StatusStyles {
}
