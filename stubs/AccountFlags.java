// Stands in for the game client's class AccountFlags.
public class AccountFlags {
    static boolean guest;
}
