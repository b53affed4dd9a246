// Stands in for the game client's class OrderTables: tackle speed by role at tackling 0 (16.16).
public class OrderTables {
    static int[] orderTable = {262144, 196608, 229376, 212992, 196608};
}
