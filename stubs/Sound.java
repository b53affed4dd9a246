// Stands in for the game client's class Sound: keeps the ids of the sounds played.
public class Sound {
    static final java.util.List<Integer> played = new java.util.ArrayList<>();

    static void play(int id, int guard) {
        played.add(id);
    }
}
