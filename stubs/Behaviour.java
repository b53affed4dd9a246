// Stands in for the game client's class Behaviour: a task the theme runs; the stand-in does nothing.
public class Behaviour {
    void run(byte guard) {
    }
}
