// Stands in for the game client's class ListReset.
public class ListReset {
}
