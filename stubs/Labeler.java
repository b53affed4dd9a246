// Stands in for the game client's class Labeler.
public class Labeler {
}
