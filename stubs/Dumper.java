// Stands in for the game client's class Dumper.
public class Dumper {
}
