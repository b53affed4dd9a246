// Stands in for the game client's class Checksums.
public class Checksums {
}
