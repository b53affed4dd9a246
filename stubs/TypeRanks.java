// Stands in for the game client's class TypeRanks.
public class TypeRanks {
}
