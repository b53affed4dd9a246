// Stands in for the game client's class Hit.
public class Hit {
}
