// Stands in for the game client's class BaseSound.
public class BaseSound {
}
