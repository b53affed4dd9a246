// Stands in for the game client's class OptionSource: what a Choice reports its clicks to.
public interface OptionSource {
    void onAction(int actionCode, Choice option, int value, byte scale, int slot);
}
