// Stands in for the game client's class Panel: a loadout item and its slot block.
public class Panel {
    CountdownTimer slots;
}
