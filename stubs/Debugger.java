// Stands in for the game client's class Debugger: the debug overlay switch.
public class Debugger {
    static boolean enabled;
}
