// Stands in for the game client's class ScreenHolder.
public class ScreenHolder {
}
