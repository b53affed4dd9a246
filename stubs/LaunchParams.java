// Stands in for the game client's class LaunchParams.
public class LaunchParams {
    static LaunchSource source;
}
