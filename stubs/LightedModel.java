// Stands in for the game client's class LightedModel.
public class LightedModel {
}
