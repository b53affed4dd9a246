// Stands in for the game client's class Counters: a text.
public class Counters {
    static String noneText = "None";
}
