// Stands in for the game client's class Settings.
public class Settings {
}
