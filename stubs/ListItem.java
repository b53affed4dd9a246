// Stands in for the game client's class ListItem.
public class ListItem {
}
