// Stands in for the game client's class Screens: the notice screen.
public class Screens {
    static ScreenBase notice;
}
