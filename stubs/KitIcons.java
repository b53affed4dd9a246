// Stands in for the game client's class KitIcons: the seven kit images shown faded.
public class KitIcons {
    static Sprite[] faded = new Sprite[7];

    static {
        for (int i = 0; i < faded.length; i++) {
            faded[i] = new Sprite(40, 44);
            java.util.Arrays.fill(faded[i].frames, 0x808080);
        }
    }
}
