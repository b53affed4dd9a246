// Stands in for the game client's class Actor: a player shown in a menu, wearing a kit.
public class Actor {
    Kit identityKit;
}
