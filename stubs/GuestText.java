// Stands in for the game client's class GuestText: a text.
public class GuestText {
    static String notice = "Playing as a guest.";
}
