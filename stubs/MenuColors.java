// Stands in for the game client's class MenuColors.
public class MenuColors {
}
