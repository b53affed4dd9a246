// Stands in for the game client's class ModelBuilder: builds a player model from the base model in the kit's two colours.
public class ModelBuilder {
    static ModelData base;

    /**
     * Copies the base model with its own colour array. A face marked in any row of maskA takes
     * the primary colour, one marked in maskB the secondary; with no masks the base colours stay.
     */
    static ModelData create(boolean first, int x, int y, int primary, boolean[][] maskA, int count, boolean[][] maskB,
            byte scale, int level, boolean second, int secondary) {
        ModelData model = new ModelData(base, true, false, true, true);
        paint(model, maskA, primary);
        paint(model, maskB, secondary);
        return model;
    }

    private static void paint(ModelData model, boolean[][] mask, int colour) {
        if (mask == null) {
            return;
        }
        for (boolean[] row : mask) {
            for (int face = 0; face < row.length && face < model.faceCount; face++) {
                if (row[face]) {
                    model.faceColour[face] = (short) colour;
                }
            }
        }
    }
}
