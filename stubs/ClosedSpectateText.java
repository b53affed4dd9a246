// Stands in for the game client's class ClosedSpectateText.
public class ClosedSpectateText {
    static String option = "Spectate closed: <%0>";
}
