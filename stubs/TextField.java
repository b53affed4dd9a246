// Stands in for the game client's class TextField.
public class TextField {
}
