// Stands in for the game client's class DeclineText.
public class DeclineText {
    static String option = "Decline <%0>";
}
