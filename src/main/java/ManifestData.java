/*
 * Mutable holder for one parsed update manifest and its listed file entries.
 */
import java.util.ArrayList;
import java.util.List;

final class ManifestData {
    String version;
    long releaseNumber;
    String expiresAt;
    String baseUrl;
    String signature;
    List<FileEntry> files = new ArrayList<FileEntry>();
}
