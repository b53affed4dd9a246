// Stands in for the game client's class SpeedCurve: cosine of an angle (8192 a turn), 16.16.
public class SpeedCurve {
    static int valueAt(int angle, boolean guard) {
        return (int) Math.round(Math.cos(angle * Math.PI / 4096) * 65536);
    }
}
