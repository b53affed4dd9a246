// Stands in for the game client's class InviteText.
public class InviteText {
    static String option = "Invite <%0>";
}
