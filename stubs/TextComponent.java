// Stands in for the game client's class TextComponent.
public class TextComponent {
}
