// Stands in for the game client's class RankTexts.
public class RankTexts {
    static String singleValueFormat = "Rank <%0>";
}
