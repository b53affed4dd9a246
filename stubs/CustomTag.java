// Stands in for the game client's class CustomTag: the custom channel tag.
public class CustomTag {
    static String text;
}
