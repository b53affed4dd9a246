// Stands in for the game client's class ViewState.
public class ViewState {
    static double cameraX;
}
