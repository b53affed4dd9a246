// Stands in for the game client's class DetailLevel.
public class DetailLevel {
}
