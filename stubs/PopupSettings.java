// Stands in for the game client's class PopupSettings.
public class PopupSettings {
}
