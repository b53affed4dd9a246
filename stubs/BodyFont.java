// Stands in for the game client's class BodyFont: the body text font.
public class BodyFont {
    static FontSet font = new FontSet(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 13));
}
