// Stands in for the game client's class KitCatalogue: the 25 kits and their icons.
public class KitCatalogue {
    static Kit[] kits = new Kit[25];
    static Kit[] kitIcons = new Kit[25];
}
