// Stands in for the game client's class Keys.
public class Keys {
}
