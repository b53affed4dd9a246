/**
 * Static pass-throughs that get and set GlobalState.handler, read Counter.label, and forward pA's
 * two arguments unchanged to Picker.pick.
 */
final class ElHelper {

    static Handler getGA() {
        return GlobalState.handler;
    }

    static void setGA(Handler value) {
        GlobalState.handler = value;
    }

    static String getCD() {
        return Counter.label;
    }

    static int pA(byte value, int count) {
        return Picker.pick(value, count);
    }
}
