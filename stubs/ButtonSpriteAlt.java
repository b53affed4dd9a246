// Stands in for the game client's class ButtonSpriteAlt: the secondary button label.
public class ButtonSpriteAlt {
    static String label = "Alt";
}
