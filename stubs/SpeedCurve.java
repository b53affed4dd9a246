// Stands in for the game client's class SpeedCurve.
public class SpeedCurve {
}
