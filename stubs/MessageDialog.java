// Stands in for the game client's class MessageDialog: a message box with its text and options.
public class MessageDialog {
    final String message;
    final String detail;
    final boolean[] options;
    boolean dismissed;

    MessageDialog(String message, String detail, boolean a, boolean b, boolean c) {
        this.message = message;
        this.detail = detail;
        this.options = new boolean[] {a, b, c};
    }

    void dismiss(int guard) {
        dismissed = true;
        if (ActiveDialog.instance == this) {
            ActiveDialog.instance = null;
        }
    }
}
