/**
 * One file listed in the update manifest: its install-relative path, its SHA-256 (hex) and its
 * size in bytes, -1 when the manifest gives none.
 */
final class FileEntry {
    final String path;
    final String sha256;
    final long size;

    FileEntry(String path, String sha256, long size) {
        this.path = path;
        this.sha256 = sha256;
        this.size = size;
    }
}
