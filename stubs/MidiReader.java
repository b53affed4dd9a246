// Stands in for the game client's class MidiReader: walks the tracks of a standard MIDI file in tick order.
// A finished track keeps position -1.
public class MidiReader {
    byte[] data;
    int position;
    int[] trackPositions;
    int[] trackTicks;
    int[] runningStatus;

    MidiReader(byte[] data) {
        this.data = data;
        int count = (data[10] & 255) << 8 | data[11] & 255;
        trackPositions = new int[count];
        trackTicks = new int[count];
        runningStatus = new int[count];
        int offset = 8 + readInt(4);
        for (int i = 0; i < count; i++) {
            trackPositions[i] = offset + 8;
            offset += 8 + readInt(offset + 4);
        }
    }

    private int readInt(int at) {
        return (data[at] & 255) << 24 | (data[at + 1] & 255) << 16 | (data[at + 2] & 255) << 8 | data[at + 3] & 255;
    }

    private int readVarInt() {
        int value = 0;
        int b;
        do {
            b = data[position++] & 255;
            value = value << 7 | b & 127;
        } while (b >= 128);
        return value;
    }

    int getTrackCount() {
        return trackPositions.length;
    }

    void loadTrackPosition(int track) {
        position = trackPositions[track];
    }

    void saveTrackPosition(int track) {
        trackPositions[track] = position;
    }

    int readDeltaTime(int track) {
        int delta = readVarInt();
        trackTicks[track] += delta;
        return delta;
    }

    // Returns the channel message as status | data1 << 8 | data2 << 16; a meta event gives 1 for
    // end of track and 255 otherwise; a system-exclusive event gives its status. A status byte
    // (meta events included) stays in force for the data bytes that follow it.
    int readEvent(int track) {
        int status = data[position] & 255;
        if (status >= 128) {
            position++;
            runningStatus[track] = status;
        } else {
            status = runningStatus[track];
        }
        if (status == 255) {
            int type = data[position++] & 255;
            int length = readVarInt();
            position += length;
            return type == 47 ? 1 : 255;
        }
        if (status == 240 || status == 247) {
            int length = readVarInt();
            position += length;
            return status;
        }
        int event = status | (data[position++] & 255) << 8;
        if ((status & 224) != 192) {
            event |= (data[position++] & 255) << 16;
        }
        return event;
    }

    int nextTrack() {
        int best = -1;
        for (int i = 0; i < trackPositions.length; i++) {
            if (trackPositions[i] >= 0 && (best < 0 || trackTicks[i] < trackTicks[best])) {
                best = i;
            }
        }
        return best;
    }

    void finishTrack() {
        position = -1;
    }

    boolean allTracksFinished() {
        for (int position : trackPositions) {
            if (position >= 0) {
                return false;
            }
        }
        return true;
    }
}
