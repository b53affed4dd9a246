// Stands in for the game client's class AngleTable: sine of an angle (8192 a turn), 16.16.
public class AngleTable {
    static int valueAt(int angle, byte guard) {
        return (int) Math.round(Math.sin(angle * Math.PI / 4096) * 65536);
    }
}
