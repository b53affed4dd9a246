// Stands in for the game client's class Styles.
public class Styles {
}
