// Stands in for the game client's class EchoTemplate: the echo text template.
public class EchoTemplate {
    static String text;
}
