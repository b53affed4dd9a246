// Stands in for the game client's class Archive: an archive's bytes.
public class Archive {
    final byte[] data;

    Archive(byte[] data) {
        this.data = data;
    }
}
