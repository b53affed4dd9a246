// Stands in for the game client's class Popups.
public class Popups {
}
