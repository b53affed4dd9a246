// Stands in for the game client's class ActiveSound.
public class ActiveSound {
}
