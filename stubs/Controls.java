// Stands in for the game client's class Controls.
public class Controls {
    static Player player;
}
