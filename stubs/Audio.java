// Stands in for the game client's class Audio.
public class Audio {
}
