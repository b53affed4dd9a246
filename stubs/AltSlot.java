// Stands in for the game client's class AltSlot: the lighting for the alternate tiles: light radius, light y, ambient, contrast.
public class AltSlot {
    static int[] data = new int[4];
}
