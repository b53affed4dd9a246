// Stands in for the game client's class PopupSettings: whether chat notices also pop up.
public class PopupSettings {
    static boolean enabled;
}
