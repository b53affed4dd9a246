// Stands in for the game client's class ActionTimes.
public class ActionTimes {
}
