// Stands in for the game client's class Behaviour.
public class Behaviour {
}
