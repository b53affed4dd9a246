// Stands in for the game client's class Mouse.
public class Mouse {
}
