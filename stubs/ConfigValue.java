// Stands in for the game client's class ConfigValue: one launch setting.
public class ConfigValue {
    int value;

    ConfigValue(int value) {
        this.value = value;
    }
}
