// Stands in for the game client's class StatusText.
public class StatusText {
    static String option = "Status: <%0>";
}
