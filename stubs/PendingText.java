// Stands in for the game client's class PendingText.
public class PendingText {
    static String option = "Invite pending: <%0>";
}
