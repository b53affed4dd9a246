// Stands in for the game client's class ArchiveIndex.
public class ArchiveIndex {
}
