// Stands in for the game client's class Selection: the list position chosen.
public class Selection {
    static int index;
}
