// Stands in for the game client's class TextUtil.
public class TextUtil {
}
