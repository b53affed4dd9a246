// Stands in for the game client's class Textures: keeps the sprite last registered.
public class Textures {
    static Sprite registered;

    static void register(Sprite sprite, int guard) {
        registered = sprite;
    }
}
