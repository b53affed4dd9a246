// Stands in for the game client's class RowPadding.
public class RowPadding {
    static int top;
}
