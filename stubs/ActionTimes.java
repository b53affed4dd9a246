// Stands in for the game client's class ActionTimes: ticks each action lasts, by action.
public class ActionTimes {
    static int[] durations = {0, 50, 10, 20, 25, 20, 15, 20, 30, 15, 15, 100, 10, 10, 10};
}
