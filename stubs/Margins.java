// Stands in for the game client's class Margins.
public class Margins {
    static int horizontal;
}
