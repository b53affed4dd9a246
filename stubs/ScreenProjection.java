// Stands in for the game client's class ScreenProjection.
public class ScreenProjection {
}
