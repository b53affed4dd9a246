// Stands in for the game client's class WindowManager: shows a dialog, which becomes the active one.
public class WindowManager {
    static WindowManager instance = new WindowManager();

    void show(byte guard, MessageDialog dialog) {
        ActiveDialog.instance = dialog;
    }
}
