// Stands in for the game client's class LightedModel: the lit model that ModelData hands out.
public class LightedModel extends LitModel {
    LightedModel(ModelData model, int ambient, int contrast, int lightX, int lightY, int lightZ) {
        super(model, ambient, contrast, lightX, lightY, lightZ);
    }
}
