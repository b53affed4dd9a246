// Stands in for the game client's class Sync.
public class Sync {
}
