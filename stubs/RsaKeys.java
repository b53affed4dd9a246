// Stands in for the game client's class RsaKeys: the modulus the game's login block is encrypted with.
public class RsaKeys {
    static java.math.BigInteger modulus;
}
