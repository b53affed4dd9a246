// Stands in for the game client's class Gate: shows a notice in the game's own box.
public class Gate {
    static Notice notice;
    static boolean modal;

    static void enable(Notice shown, boolean isModal) {
        notice = shown;
        modal = isModal;
    }
}
