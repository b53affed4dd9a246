// Stands in for the game client's class ProfileText.
public class ProfileText {
    static String viewOption = "View profile: <%0>";
    static String messageOption = "Profile message: <%0>";
}
