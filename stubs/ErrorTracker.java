// Stands in for the game client's class ErrorTracker, the same error wrapper as ErrorWrapper.
public class ErrorTracker extends ErrorWrapper {
}
