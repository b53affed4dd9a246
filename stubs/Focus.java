// Stands in for the game client's class Focus: the focused pane, the item tooltips, and the chosen profile.
public class Focus {
    static UiPanel pane;
    static Tooltipper[] tooltippers;
    static Profile selected;

    static void select(Profile profile, int guard) {
        selected = profile;
    }
}
