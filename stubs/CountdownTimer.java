// Stands in for the game client's class CountdownTimer: a player's stat block and loadout.
public class CountdownTimer {
    static int seconds = -1;
    static int ticks;

    int roleIndex;
    int pace;
    int tackling;
    int power;
    boolean tankClone;
    boolean rangerClone;
    boolean steerDash;

    int state;
    boolean allowed;
    int iconIndex;
    int secondStat;
    int thirdStat;
    int[] bonus = new int[3];
    String text = "";
    Object loadout;
    int left;
    int top;
    int[] clip = new int[3];

    void load(byte guard, Object loadout) {
        this.loadout = loadout;
    }

    boolean check(byte guard, boolean flag) {
        return allowed && flag;
    }

    boolean containsSlot(byte guard, boolean flag) {
        return check(guard, flag);
    }

    String getText(int guard) {
        return text;
    }

    int firstBonus(boolean guard, Object label) {
        return bonus[0];
    }

    int secondBonus(int guard, Object label) {
        return bonus[1];
    }

    int thirdBonus(byte guard, Object label) {
        return bonus[2];
    }

    int getPace(boolean member, int guard) {
        return pace;
    }

    int getTackling(boolean member, int guard) {
        return tackling;
    }

    boolean hasSpecial(byte guard, boolean member) {
        return tankClone;
    }

    boolean isControlled(byte guard, boolean member) {
        return hasSpecial(guard, member);
    }

    boolean usesRangerRole(boolean member, int guard) {
        return rangerClone;
    }

    boolean isOwner(boolean member, byte guard) {
        return usesRangerRole(member, guard);
    }

    boolean canSteerDash(boolean member, int guard) {
        return steerDash;
    }

    boolean isHolder(boolean member, int guard) {
        return canSteerDash(member, guard);
    }

    int getHash(int guard) {
        int h = ((roleIndex * 31 + pace) * 31 + tackling) * 31 + power;
        return h * 8 + (tankClone ? 4 : 0) + (rangerClone ? 2 : 0) + (steerDash ? 1 : 0);
    }

    int originX(int guard) {
        return left;
    }

    int originY(int guard) {
        return top;
    }

    void setClip(int y, int height, int x) {
        clip[0] = x;
        clip[1] = y;
        clip[2] = height;
    }
}
