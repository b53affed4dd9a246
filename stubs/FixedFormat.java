// Stands in for the game client's class FixedFormat.
public class FixedFormat {
}
