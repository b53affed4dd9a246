// Stands in for the game client's class Feedback.
public class Feedback {
}
