// Stands in for the game client's class IconModelBuilder: builds a kit's icon model in its colour and hue.
public class IconModelBuilder {
    // Faces of the base model painted in the kit's colour and in its hue.
    static boolean[][] colourFaces;
    static boolean[][] hueFaces;

    static ModelData create(int kitId, int hue, boolean flag, int colour) {
        return ModelBuilder.create(flag, kitId, 0, colour, colourFaces, 1, hueFaces, (byte) 0, 0, flag, hue);
    }
}
