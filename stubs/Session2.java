// Stands in for the game client's class Session2: whether the session is a member's.
public class Session2 {
    static boolean member;

    static boolean isMember(byte guard) {
        return member;
    }

    static boolean isActive(byte guard) {
        return member;
    }
}
