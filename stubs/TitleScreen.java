// Stands in for the game client's class TitleScreen: the original title form, here a plain placeholder.
public class TitleScreen extends ScreenBase {
    TitleScreen() {
        super(0);
    }

    @Override
    void onFrame(int px, boolean pressed) {
        Raster2D.fillRect(0, 0, Raster2D.width, Raster2D.height, 0x101820);
        Kickabout.drawLines("Title screen (stand-in): the original login form");
    }
}
