// Stands in for the game client's class ThirdModeIntro.
public class ThirdModeIntro {
    static String text = "Third mode: intro";
}
