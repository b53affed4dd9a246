// Stands in for the game client's class RoomText.
public class RoomText {
    static String blockedOption = "Blocked: <%0>";
    static Object[] last;

    static String composeProfileMessage(String label, int guard, int value, String accountName) {
        last = new Object[] { label, value, accountName };
        return "Profile message about " + (label != null ? label : accountName);
    }
}
