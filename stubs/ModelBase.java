// Stands in for the game client's class ModelBase.
public class ModelBase {
}
