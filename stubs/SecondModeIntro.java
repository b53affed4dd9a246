// Stands in for the game client's class SecondModeIntro.
public class SecondModeIntro {
    static String text = "Second mode: intro";
}
