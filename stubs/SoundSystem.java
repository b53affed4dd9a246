// Stands in for the game client's class SoundSystem.
public class SoundSystem {
    static SoundSystem player = new SoundSystem();
}
