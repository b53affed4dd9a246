// Stands in for the game client's class KitText.
public class KitText {
}
