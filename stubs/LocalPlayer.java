// Stands in for the game client's class LocalPlayer.
public class LocalPlayer {
}
