// Stands in for the game client's class Errors, the same error wrapper as ErrorWrapper.
public class Errors extends ErrorWrapper {
}
