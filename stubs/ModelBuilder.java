// Stands in for the game client's class ModelBuilder.
public class ModelBuilder {
}
