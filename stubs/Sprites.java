// Stands in for the game client's class Sprites: the six frames of the waiting animation.
public class Sprites {
    static Sprite[] frames = new Sprite[6];

    static {
        for (int i = 0; i < frames.length; i++) {
            frames[i] = new Sprite(38, 46);
            java.util.Arrays.fill(frames[i].frames, 0x404040 + 0x202020 * (i % 3));
        }
    }
}
