// Stands in for the game client's class Ui: the screen on show.
public class Ui {
    static BaseScreen screen;
}
