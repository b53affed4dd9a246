// Stands in for the game client's class BufferedFile: the cache file, plus a set of flagged names.
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class BufferedFile {
    static final java.util.Set<String> flagged = new java.util.HashSet<>();
    File file;
    int readSize;
    int writeSize;

    BufferedFile(File file, int readSize, int writeSize) throws IOException {
        if (!file.isFile()) {
            throw new FileNotFoundException(file.getPath());
        }
        this.file = file;
        this.readSize = readSize;
        this.writeSize = writeSize;
    }

    static boolean isFlagged(int guard, String name) {
        return flagged.contains(name);
    }
}
