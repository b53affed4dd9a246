// Stands in for the game client's class Dialogs.
public class Dialogs {
    static MessageDialog current;
}
