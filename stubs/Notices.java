// Stands in for the game client's class Notices.
public class Notices {
}
