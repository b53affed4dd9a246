// Stands in for the game client's class ProfileText.
public class ProfileText {
}
