// Stands in for the game client's class FriendRow: one row of the friends list.
public class FriendRow extends TextComponent {
    TextComponent nameLabel, statusLabel, iconLabel;
    int verticalShift;
    /** The world the friend is on, null when offline. */
    String worldName;
    String iconTooltip;
    String displayName;

    FriendRow() {
        super(0L, null);
    }
}
