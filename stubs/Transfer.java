// Stands in for the game client's class Transfer.
public class Transfer {
}
