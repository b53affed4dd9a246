// Stands in for the game client's class MessageDialog.
public class MessageDialog {
}
