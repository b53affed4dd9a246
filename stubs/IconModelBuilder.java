// Stands in for the game client's class IconModelBuilder.
public class IconModelBuilder {
}
