// Stands in for the game client's class StatusBar.
public class StatusBar {
}
