// Stands in for the game client's class RangeMapper.
public class RangeMapper {
}
