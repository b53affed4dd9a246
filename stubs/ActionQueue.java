// Stands in for the game client's class ActionQueue: plays an animation sequence frame by frame.
public class ActionQueue {
    int[] frames = new int[0];
    // Index of the current frame, and the steps taken since the sequence was queued.
    int stage;
    int pending;

    ActionQueue(int kind) {
    }

    void enqueue(int[] sequence, byte guard) {
        frames = sequence;
        stage = 0;
        pending = 0;
    }

    void advance(int guard) {
        pending++;
        stage = frames.length == 0 ? 0 : (stage + 1) % frames.length;
    }

    void setFrame(int frame, int guard) {
        stage = frame;
    }

    int count(boolean guard) {
        return frames.length;
    }

    // The model posed for the current frame; the stand-in has no skeleton, so it is the model.
    ModelRenderable create(LightedModel model, boolean a, boolean b, boolean c) {
        return model;
    }
}
