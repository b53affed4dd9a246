// Stands in for the game client's class AltTemplate.
public class AltTemplate {
}
