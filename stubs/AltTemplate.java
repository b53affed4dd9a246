// Stands in for the game client's class AltTemplate: the alternative chat notice template.
public class AltTemplate {
    static String text;
}
