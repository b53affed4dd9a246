// Stands in for the game client's class Controller: owns a panel; counts the cancels it gets.
public class Controller {
    int cancels;

    void cancel(int guard) {
        cancels++;
    }
}
