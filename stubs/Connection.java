// Stands in for the game client's class Connection.
public class Connection {
}
