// Stands in for the game client's class GameSession: a game started with a player; keeps who and what.
public class GameSession {
    int value;
    String accountName;
    long playerId;

    GameSession(Object display, Object cache, Object textures, Object settings, int value, ModeState options,
            java.awt.Canvas canvas, KeyboardInput keys, MouseInput mouse, FontSet font, SoundSystem sound,
            String accountName, long playerId) {
        this.value = value;
        this.accountName = accountName;
        this.playerId = playerId;
    }
}
