// Stands in for the game client's class ClosedText.
public class ClosedText {
    static String option = "Closed: <%0>";
}
