// Stands in for the game client's class Session2.
public class Session2 {
}
