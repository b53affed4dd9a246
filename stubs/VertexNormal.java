// Stands in for the game client's class VertexNormal: a summed normal and how many faces added to it.
public class VertexNormal {
    int x;
    int y;
    int z;
    int count;
}
