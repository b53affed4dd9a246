// Stands in for the game client's class DefaultTemplate: the default chat notice template.
public class DefaultTemplate {
    static String text;
}
