// Stands in for the game client's class Choice.
public class Choice {
}
