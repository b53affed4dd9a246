// Stands in for the game client's class ModelBase: the base of decoded models.
public class ModelBase {
}
