// Stands in for the game client's class JoinText.
public class JoinText {
    static String option = "Join <%0>";
}
