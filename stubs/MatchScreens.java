// Stands in for the game client's class MatchScreens.
public class MatchScreens {
}
