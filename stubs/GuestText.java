// Stands in for the game client's class GuestText.
public class GuestText {
}
