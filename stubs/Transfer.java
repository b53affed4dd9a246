// Stands in for the game client's class Transfer: a download in progress.
public class Transfer {
    boolean failed;
}
