// Stands in for the game client's class Notice.
public class Notice {
}
