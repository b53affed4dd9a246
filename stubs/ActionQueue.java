// Stands in for the game client's class ActionQueue.
public class ActionQueue {
}
