// Stands in for the game client's class StartupState: a step of the client's start-up.
public class StartupState {
    static int step;
}
