// Stands in for the game client's class FontSet.
public class FontSet {
}
