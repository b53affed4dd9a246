/*
 * Orders file entries by path, giving signed payloads one fixed order.
 */
import java.util.Comparator;

final class PathComparator implements Comparator<FileEntry> {
    @Override
    public int compare(FileEntry a, FileEntry b) {
        return a.path.compareTo(b.path);
    }
}
