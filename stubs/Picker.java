// Stands in for the game client's class Picker.
public class Picker {
}
