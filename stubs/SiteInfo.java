// Stands in for the game client's class SiteInfo.
public class SiteInfo {
}
