// Stands in for the game client's class InputText.
public class InputText {
}
