// Stands in for the game client's class Icons.
public class Icons {
}
