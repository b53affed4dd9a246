// Stands in for the game client's class Limits.
public class Limits {
}
