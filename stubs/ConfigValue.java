// Stands in for the game client's class ConfigValue.
public class ConfigValue {
}
