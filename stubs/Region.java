// Stands in for the game client's class Region.
public class Region {
}
