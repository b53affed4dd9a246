// Stands in for the game client's class RowStyles.
public class RowStyles {
}
