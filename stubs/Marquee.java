// Stands in for the game client's class Marquee: the ticker's x position.
public class Marquee {
    static int offset;
}
