// Stands in for the game client's class Tutorial.
public class Tutorial {
    static int step;
}
