// Stands in for the game client's class Colours: the text of an empty slot.
public class Colours {
    static String BORDER = "";
}
