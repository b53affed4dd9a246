// Stands in for the game client's class Gate.
public class Gate {
}
