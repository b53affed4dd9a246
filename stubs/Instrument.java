// Stands in for the game client's class Instrument.
public class Instrument {
}
