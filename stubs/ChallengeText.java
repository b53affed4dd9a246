// Stands in for the game client's class ChallengeText.
public class ChallengeText {
    static String option = "Challenge <%0>";
}
