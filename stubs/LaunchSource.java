// Stands in for the game client's class LaunchSource.
public class LaunchSource {
    java.io.File cacheFile;
}
