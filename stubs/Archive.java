// Stands in for the game client's class Archive.
public class Archive {
}
