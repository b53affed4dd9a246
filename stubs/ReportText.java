// Stands in for the game client's class ReportText.
public class ReportText {
    static String option = "Report <%0>";
}
