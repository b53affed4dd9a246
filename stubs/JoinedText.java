// Stands in for the game client's class JoinedText.
public class JoinedText {
    static String option = "Joined <%0>";
}
