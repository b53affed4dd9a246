// Stands in for the game client's class VolumeLevels.
public class VolumeLevels {
}
