// Stands in for the game client's class FaceLight.
public class FaceLight {
}
