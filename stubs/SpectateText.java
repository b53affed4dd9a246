// Stands in for the game client's class SpectateText.
public class SpectateText {
    static String option = "Spectate <%0>";
}
