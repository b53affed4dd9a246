// Stands in for the game client's class ExtraText.
public class ExtraText {
    static String option = "Extra: <%0>";
}
