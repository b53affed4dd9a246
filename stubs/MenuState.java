// Stands in for the game client's class MenuState: which button opened the menu.
public class MenuState {
    static int openedFrom;
}
