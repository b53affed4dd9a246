// Stands in for the game client's class Vibrator: screen shake; the stand-in keeps the last strength.
public class Vibrator {
    static int last;

    static void pulse(int strength) {
        last = strength;
    }
}
