final class JoCHelper {

    static void addC(int x0) {
        // A negative argument decreases the count, and the plain int += wraps on overflow.
        Counter.count += x0;
    }
}
