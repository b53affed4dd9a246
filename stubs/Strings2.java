// Stands in for the game client's class Strings2.
public class Strings2 {
}
