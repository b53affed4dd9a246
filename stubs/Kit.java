// Stands in for the game client's class Kit.
public class Kit {
}
