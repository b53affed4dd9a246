final class ElHelper {

    static Handler getGA() {
        // This returns the same static field that setGA writes and JoGHelper.getA reads.
        return GlobalState.handler;
    }

    static void setGA(Handler value) {
        GlobalState.handler = value;
    }

    static String getCD() {
        return Counter.label;
    }

    static int pA(byte x0, int x1) {
        return Picker.pick(x0, x1);
    }
}
