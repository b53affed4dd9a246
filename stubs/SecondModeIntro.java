// Stands in for the game client's class SecondModeIntro.
public class SecondModeIntro {
}
