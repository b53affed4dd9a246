// Stands in for the game client's class KitText: a text.
public class KitText {
    static String none = "None";
}
