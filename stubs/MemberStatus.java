// Stands in for the game client's class MemberStatus.
public class MemberStatus {
    static boolean member;
}
