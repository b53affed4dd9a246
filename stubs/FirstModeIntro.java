// Stands in for the game client's class FirstModeIntro.
public class FirstModeIntro {
    static String text = "First mode: intro";
}
