// Stands in for the game client's class Marquee.
public class Marquee {
}
