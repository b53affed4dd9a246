// Stands in for the game client's class InputText: a text.
public class InputText {
    static String hint = "Type a message";
}
