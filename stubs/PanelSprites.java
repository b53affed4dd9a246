// Stands in for the game client's class PanelSprites.
public class PanelSprites {
}
