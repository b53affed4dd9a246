// Stands in for the game client's class SpriteLoader: reads a sprite set out of a resource group.
public class SpriteLoader {
    /** The stand-in decodes no frames: null when the file is missing or unread, else an empty set. */
    static Sprite[] load(int group, byte guard, int file, ResourceLoader loader) {
        return loader.readData(group, -32669, file) == null ? null : new Sprite[0];
    }
}
