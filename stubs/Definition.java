// Stands in for the game client's class Definition.
public class Definition {
}
