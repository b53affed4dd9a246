// Stands in for the game client's class UiResources.
public class UiResources {
    static FontSet menuFont;
}
