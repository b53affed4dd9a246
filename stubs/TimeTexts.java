// Stands in for the game client's class TimeTexts.
public class TimeTexts {
    static String singleValueFormat = "Time <%0>";
}
