// Stands in for the game client's class DefaultFont: the plain body font.
public class DefaultFont {
    static GameFont font = new GameFont(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 12));
}
