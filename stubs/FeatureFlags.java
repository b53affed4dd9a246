// Stands in for the game client's class FeatureFlags.
public class FeatureFlags {
    static boolean invitesDisabled;
}
