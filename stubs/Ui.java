// Stands in for the game client's class Ui.
public class Ui {
}
