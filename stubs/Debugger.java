// Stands in for the game client's class Debugger.
public class Debugger {
}
