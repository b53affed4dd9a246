// Stands in for the game client's class AngleMath.
public class AngleMath {
}
