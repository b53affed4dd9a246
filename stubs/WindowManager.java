// Stands in for the game client's class WindowManager.
public class WindowManager {
}
