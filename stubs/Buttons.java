// Stands in for the game client's class Buttons: the arrow sprites and labelled buttons.
public class Buttons {
    static Sprite[] arrows;

    static Handler create(String label, int colour) {
        FontSet font = Fonts.small;
        return Button.create(label, colour, font, font.stringWidth(label) + 16, true);
    }
}
