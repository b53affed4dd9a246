// Stands in for the game client's class ArrayUtil.
public class ArrayUtil {
}
