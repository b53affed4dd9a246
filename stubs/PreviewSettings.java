// Stands in for the game client's class PreviewSettings: whether the input panel stays visible.
public class PreviewSettings {
    static boolean enabled;
}
