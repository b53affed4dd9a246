// Stands in for the game client's class ScreenManager.
public class ScreenManager {
}
