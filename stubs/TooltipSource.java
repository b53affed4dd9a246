// Stands in for the game client's class TooltipSource: the loaded tooltip images, one per stat block icon.
public class TooltipSource {
    static Tooltipper[] images = new Tooltipper[0];

    /** The image for the block's icon, or null when none is loaded. */
    static Tooltipper find(CountdownTimer stats, int guard, boolean member) {
        int i = stats.iconIndex;
        return i >= 0 && i < images.length ? images[i] : null;
    }
}
