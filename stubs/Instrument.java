// Stands in for the game client's class Instrument: the notes a bank/program plays; also the camera scale.
public class Instrument {
    static int scale = 256;

    byte[] noteFlags;

    Instrument(byte[] noteFlags) {
        this.noteFlags = noteFlags;
    }
}
