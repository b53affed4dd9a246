// Stands in for the game client's class info: the id by item type.
public class info {
    static int[] typeIds;
}
