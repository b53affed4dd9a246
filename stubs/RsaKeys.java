// Stands in for the game client's class RsaKeys.
public class RsaKeys {
}
