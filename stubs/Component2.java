// Stands in for the game client's class Component2.
public class Component2 {
}
