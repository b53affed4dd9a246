// Stands in for the game client's class VertexNormal.
public class VertexNormal {
}
