// Stands in for the game client's class MatchScreens: the match screen while one is shown, and the pending match.
public class MatchScreens {
    static ScreenBase active;
    static PendingMatch pending;
}
