// Stands in for the game client's class MenuStateTracker: counts the applet's frame ticks.
public class MenuStateTracker {
    static volatile int tickCount;
}
