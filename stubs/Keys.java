// Stands in for the game client's class Keys: the control key state (0, 1 or 2).
public class Keys {
    static int state;
}
