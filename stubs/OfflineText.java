// Stands in for the game client's class OfflineText.
public class OfflineText {
}
