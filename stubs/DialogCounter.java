// Stands in for the game client's class DialogCounter.
public class DialogCounter {
    static int count;
}
