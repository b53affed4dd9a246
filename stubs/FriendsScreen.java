// Stands in for the game client's class FriendsScreen: the friends screen's list pane, rows and menu buttons.
public class FriendsScreen {
    static FriendsScreen instance;

    UiPanel listPane = new UiPanel();
    TextComponent listContent = new TextComponent(0L, null);
    TextComponent primaryButton = new TextComponent(0L, null);
    TextComponent secondaryButton = new TextComponent(0L, null);

    FriendsScreen() {
        listContent.children = new Labels2();
    }
}
