// Stands in for the game client's class Tanks.
public class Tanks {
}
