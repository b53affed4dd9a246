// Stands in for the game client's class Settings: the rejected tag text and a queue.
public class Settings {
    static String rejectedText = "Rejected";
    static TaskQueue queue = new TaskQueue();
}
