// Stands in for the game client's class CustomTag.
public class CustomTag {
}
