// Stands in for the game client's class Controller.
public class Controller {
}
