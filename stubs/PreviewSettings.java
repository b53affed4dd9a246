// Stands in for the game client's class PreviewSettings.
public class PreviewSettings {
}
