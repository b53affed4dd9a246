// Stands in for the game client's class Sprite.
public class Sprite {
}
