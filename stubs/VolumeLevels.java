// Stands in for the game client's class VolumeLevels: the volume by channel.
public class VolumeLevels {
    static int[] values = new int[3];
}
