// Stands in for the game client's class Selector: the selector lock, tooltip lookup and config choices.
public class Selector {
    static boolean active;

    static boolean isActive(int guard) {
        return active;
    }

    static Tooltipper findTooltip(CountdownTimer stats, int guard, boolean member) {
        return TooltipSource.find(stats, guard, member);
    }

    /** A plain choice; the archive's config entry is not read. */
    static Choice select(int offset, ResourceLoader archive, int mode, int size, ResourceLoader resources) {
        return new Choice(null, null);
    }
}
