// Stands in for the game client's class TitleFont: the large heading font.
public class TitleFont {
    static GameFont font = new GameFont(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.BOLD, 16));
}
