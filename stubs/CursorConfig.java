// Stands in for the game client's class CursorConfig.
public class CursorConfig {
}
