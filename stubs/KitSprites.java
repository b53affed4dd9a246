// Stands in for the game client's class KitSprites: the seven kit images shown selected.
public class KitSprites {
    static Sprite[] selected = new Sprite[7];

    static {
        for (int i = 0; i < selected.length; i++) {
            selected[i] = new Sprite(40, 44);
            java.util.Arrays.fill(selected[i].frames, 0xe0e0e0);
        }
    }
}
