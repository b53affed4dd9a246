// Stands in for the game client's class Labels.
public class Labels {
}
