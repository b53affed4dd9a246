// Stands in for the game client's class ActiveDialog: the dialog now on screen.
public class ActiveDialog {
    static MessageDialog instance;
}
