// Stands in for the game client's class EchoTemplate.
public class EchoTemplate {
}
