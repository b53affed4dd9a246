// Stands in for the game client's class SoundSystem.
public class SoundSystem {
}
