// Stands in for the game client's class FaceLight: the normal of one flat-lit face.
public class FaceLight extends VertexNormal {}
