// Stands in for the game client's class Blitter.
public class Blitter {
}
