// Stands in for the game client's class FriendsControls: the friend name input box.
public class FriendsControls {
    static TextComponent inputBox = new TextComponent(0L, null);
}
