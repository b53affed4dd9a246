// Stands in for the game client's class Notifier: a sound or flash alert; the stand-in keeps the last one.
public class Notifier {
    static int last;

    static void alert(int kind, int strength) {
        last = kind;
    }
}
