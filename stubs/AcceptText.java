// Stands in for the game client's class AcceptText.
public class AcceptText {
    static String option = "Accept <%0>";
}
