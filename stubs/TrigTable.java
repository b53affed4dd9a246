// Stands in for the game client's class TrigTable: arc tangent in units where 2048 is a quarter turn.
public class TrigTable {
    // The angle of (den, num), for num and den above zero: 0..2048.
    static int arcTangent(int num, int guard, int den) {
        return (int) Math.round(Math.atan2(num, den) * 4096 / Math.PI);
    }
}
