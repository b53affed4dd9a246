// Stands in for the game client's class ActiveDialog.
public class ActiveDialog {
}
