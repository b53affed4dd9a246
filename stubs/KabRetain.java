// Stands in for the game client's class KabRetain.
public class KabRetain {
}
