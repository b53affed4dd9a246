// Stands in for the game client's class Numbers.
public class Numbers {
}
