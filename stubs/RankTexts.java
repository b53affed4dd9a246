// Stands in for the game client's class RankTexts.
public class RankTexts {
}
