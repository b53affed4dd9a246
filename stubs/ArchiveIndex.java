// Stands in for the game client's class ArchiveIndex: the decoded index of a resource archive, per group.
public class ArchiveIndex {
    int size;
    int revision;
    int[] groupIds;
    int[] fileCapacities;
    int[] fileCounts;
    int[][] fileIds;
    int[] checksums;
    NameTable groupNames;
    NameTable[] fileNames;
}
