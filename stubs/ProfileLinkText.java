// Stands in for the game client's class ProfileLinkText.
public class ProfileLinkText {
    static String option = "Profile link: <%0>";
}
