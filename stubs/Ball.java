// Stands in for the game client's class Ball.
public class Ball {
    int owner;
    int height;

    int getHeight(int guard) {
        return height;
    }
}
