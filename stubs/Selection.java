// Stands in for the game client's class Selection.
public class Selection {
}
