// Stands in for the game client's class Labels2.
public class Labels2 {
}
