// Stands in for the game client's class Environment.
public class Environment {
}
