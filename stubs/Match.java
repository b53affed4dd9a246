// Stands in for the game client's class Match: the teams' players and the ball.
public class Match {
    Player[][] players;
    Ball ball = new Ball();
}
