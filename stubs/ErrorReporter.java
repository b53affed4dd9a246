// Stands in for the game client's class ErrorReporter, the same error wrapper as ErrorWrapper.
public class ErrorReporter extends ErrorWrapper {
}
