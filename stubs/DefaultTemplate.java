// Stands in for the game client's class DefaultTemplate.
public class DefaultTemplate {
}
