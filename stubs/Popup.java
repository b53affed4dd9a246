// Stands in for the game client's class Popup.
public class Popup {
}
