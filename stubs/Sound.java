// Stands in for the game client's class Sound.
public class Sound {
}
