// Stands in for the game client's class Network.
public class Network {
}
