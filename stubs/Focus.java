// Stands in for the game client's class Focus.
public class Focus {
}
