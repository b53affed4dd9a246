// Stands in for the game client's class RegionHelper.
public class RegionHelper {
}
