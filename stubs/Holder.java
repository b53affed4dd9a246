// Stands in for the game client's class Holder.
public class Holder {
}
