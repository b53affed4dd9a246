// Stands in for the game client's class AffiliateInfo.
public class AffiliateInfo {
    static int id;
}
