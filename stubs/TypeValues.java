// Stands in for the game client's class TypeValues.
public class TypeValues {
}
