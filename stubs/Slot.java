// Stands in for the game client's class Slot: a widget showing one item, and a screen slot's size.
public class Slot extends Handler {
    ItemDef item;
    int contentWidth, size, refreshes;

    Slot(ItemDef item, boolean framed) {
        this.item = item;
        contentWidth = 32;
        height = 32;
    }

    void refresh(byte guard) {
        refreshes++;
    }
}
