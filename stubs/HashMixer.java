// Stands in for the game client's class HashMixer.
public class HashMixer {
}
