import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;
import org.junit.jupiter.api.Test;

class MusicSequenceTest {

    /** A loader whose archive holds one group "music" with the stored song as file "theme". */
    static ResourceLoader loader(byte[] song) {
        ArchiveIndex index = new ArchiveIndex();
        index.size = 1;
        index.fileCapacities = new int[] {1};
        index.fileCounts = new int[] {1};
        index.fileIds = new int[][] {null};
        index.checksums = new int[] {0};
        index.groupNames = new NameTable();
        index.groupNames.ids.put(Labels2.hash(true, "music"), 0);
        index.fileNames = new NameTable[] {new NameTable()};
        index.fileNames[0].ids.put(Labels2.hash(true, "theme"), 0);
        byte[] container = new byte[song.length + 5];
        container[3] = (byte) (song.length >> 8);
        container[4] = (byte) song.length;
        System.arraycopy(song, 0, container, 5, song.length);
        Environment source = new Environment();
        source.index = index;
        source.containers = new byte[][] {container};
        return new ResourceLoader(source, true, 1);
    }

    static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    static byte[] concat(byte[]... blocks) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] block : blocks) {
            out.writeBytes(block);
        }
        return out.toByteArray();
    }

    /**
     * Two tracks at 96 ticks a beat. Track 0: tempo 500000, end. Track 1 on channel 2: bank select
     * 1, program 5, notes 60 and 64 on, off after 96 ticks; then on channel 9 note 36 for 48 ticks.
     * The stored form keeps one block per kind of value, in the converter's block order.
     */
    static byte[] song() {
        return concat(
                bytes(0x17, 0x07, 0x22, 0x06, 0x00, 0x00, 0x01, 0x01, 0xB0, 0x01, 0x07), // event types
                bytes(0, 0, 0, 0, 0, 0, 96, 0, 0, 48, 0),          // delta times
                bytes(0),                                           // controller numbers (deltas)
                bytes(60, 4, -4, 4, -28, 0),                        // note keys (deltas)
                bytes(100, 0, -10),                                 // note-on velocities
                bytes(64, 0, -64),                                  // note-off velocities
                bytes(1, 5),                                        // bank select value, program
                bytes(0x07, 0xA1, 0x20),                            // tempo
                bytes(2, 0, 96));                                   // track count, division
    }

    static List<String> events(Track track) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < track.size(); i++) {
            MidiEvent event = track.get(i);
            if (event.getMessage() instanceof ShortMessage) {
                ShortMessage m = (ShortMessage) event.getMessage();
                out.add(event.getTick() + ":" + m.getCommand() + "/" + m.getChannel() + "/" + m.getData1() + "/" + m.getData2());
            } else {
                MetaMessage m = (MetaMessage) event.getMessage();
                byte[] data = m.getData();
                int value = 0;
                for (byte b : data) {
                    value = value << 8 | b & 255;
                }
                out.add(event.getTick() + ":meta" + m.getType() + "=" + value);
            }
        }
        return out;
    }

    @Test
    void storedSongBecomesAStandardMidiFileAndItsInstruments() throws Exception {
        MusicSequence music = MusicSequence.load(loader(song()), "music", "theme");

        Sequence sequence = MidiSystem.getSequence(new ByteArrayInputStream(music.encodedData));
        assertEquals(96, sequence.getResolution());
        assertEquals(2, sequence.getTracks().length);
        assertEquals(List.of("0:meta81=500000", "0:meta47=0"), events(sequence.getTracks()[0]));
        assertEquals(List.of("0:176/2/0/1", "0:192/2/5/0", "0:144/2/60/100", "0:144/2/64/100",
                "96:128/2/60/64", "96:128/2/64/64", "96:144/9/36/90", "144:128/9/36/0", "144:meta47=0"),
                events(sequence.getTracks()[1]));

        // Bank MSB 1 and program 5 give id 16389; channel 9 plays from bank 128.
        music.buildInstruments();
        Instrument melodic = (Instrument) music.instrumentCache.lookup(true, 16389);
        Instrument drums = (Instrument) music.instrumentCache.lookup(true, 128);
        for (int note = 0; note < 128; note++) {
            assertEquals(note == 60 || note == 64 ? 1 : 0, melodic.noteFlags[note], "note " + note);
            assertEquals(note == 36 ? 1 : 0, drums.noteFlags[note], "drum " + note);
        }
        assertNull(music.instrumentCache.lookup(true, 5));

        ObjectCache first = music.instrumentCache;
        music.buildInstruments();
        assertSame(first, music.instrumentCache);
        music.clearCache();
        music.buildInstruments();
        assertNotSame(first, music.instrumentCache);
        assertNotNull(music.instrumentCache.lookup(true, 16389));
    }

    @Test
    void oneTrackIsFormatZeroWithExactChunkLengths() throws Exception {
        // Pitch bend (low 2, high 1 give 130), channel pressure 30, a silent note-on, end.
        byte[] stored = concat(
                bytes(0x03, 0x04, 0x00, 0x07),
                bytes(0, 10, 0x81, 0x00, 0),
                bytes(30),                      // channel pressure
                bytes(1),                       // pitch bend high
                bytes(50),                      // note key
                bytes(0),                       // note-on velocity 0
                bytes(2),                       // pitch bend low
                bytes(1, 0, 120));
        byte[] midi = MusicSequence.load(loader(stored), "MUSIC", "Theme").encodedData;
        assertArrayEquals(bytes('M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 0, 0, 1, 0, 120,
                'M', 'T', 'r', 'k', 0, 0, 0, 16,
                0, 0xE0, 2, 1, 10, 0xD0, 30, 0x81, 0x00, 0x90, 50, 0, 0, 0xFF, 0x2F, 0), midi);
        assertEquals(128 + 10, MidiSystem.getSequence(new ByteArrayInputStream(midi)).getTickLength());

        MusicSequence music = MusicSequence.load(loader(stored), "music", "theme");
        music.buildInstruments();
        assertNull(music.instrumentCache.lookup(true, 0));
    }

    @Test
    void missingFileAndUnknownEventType() {
        assertNull(MusicSequence.load(loader(song()), "music", "other"));
        byte[] stored = concat(bytes(0x08, 0x07), bytes(0, 0), bytes(1, 0, 96));
        assertThrows(RuntimeException.class, () -> MusicSequence.load(loader(stored), "music", "theme"));
    }
}
