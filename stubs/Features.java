// Stands in for the game client's class Features.
public class Features {
}
