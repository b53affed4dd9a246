// Stands in for the game client's class Theme: the theme font and the per-frame behaviours.
public class Theme {
    static FontSet font = new FontSet();
    static Behaviour[] handlers = new Behaviour[0];
}
