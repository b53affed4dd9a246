// Stands in for the game client's class MenuStyle.
public class MenuStyle {
}
