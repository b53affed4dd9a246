// Stands in for the game client's class Cursor.
public class Cursor {
}
