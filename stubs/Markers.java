// Stands in for the game client's class Markers: the default marker sprite.
public class Markers {
    static Sprite defaultMarker;
}
