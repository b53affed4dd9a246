// Stands in for the game client's class Sidebar.
public class Sidebar {
}
