// Stands in for the game client's class Clip.
public class Clip {
}
