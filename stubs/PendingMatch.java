// Stands in for the game client's class PendingMatch: a match that has or has not started and finished.
public class PendingMatch {
    boolean started;
    boolean finished;

    boolean isStarted(int guard) {
        return started;
    }

    boolean isFinished(int guard) {
        return finished;
    }
}
