// Stands in for the game client's class Packing.
public class Packing {
}
