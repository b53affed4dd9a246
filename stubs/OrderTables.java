// Stands in for the game client's class OrderTables.
public class OrderTables {
}
