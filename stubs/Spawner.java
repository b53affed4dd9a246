// Stands in for the game client's class Spawner: spawns a particle effect at a player; the stand-in counts them.
public class Spawner {
    static int spawned;

    static void spawn(int lifetime, ModelRenderer at, int kind) {
        spawned++;
    }
}
