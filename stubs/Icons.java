// Stands in for the game client's class Icons: the role names and the status icon.
public class Icons {
    static String[] names = {"Role 1", "Role 2", "Role 3", "Role 4"};
    static Sprite status = new Sprite(12, 12);
}
