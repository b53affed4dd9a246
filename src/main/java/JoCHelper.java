/**
 * Adds amount to the static Counter.count in place; a negative amount lowers it.
 */
final class JoCHelper {

    static void addC(int amount) {
        Counter.count += amount;
    }
}
