// Stands in for the game client's class Environment: where a resource archive's index and group containers come from.
public class Environment {
    // Null while the index is not available.
    ArchiveIndex index;
    // Group id to container; a missing or null one is not available yet.
    byte[][] containers = new byte[0][];
    // Group id to fetch progress (0..100).
    int[] progress = new int[0];

    ArchiveIndex loadIndex(int guard) {
        return index;
    }

    byte[] readGroup(int group, int guard) {
        return group < containers.length ? containers[group] : null;
    }

    int getProgress(int guard, int group) {
        return group < progress.length ? progress[group] : 0;
    }
}
