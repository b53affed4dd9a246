// Stands in for the game client's class ChallengeMessage.
public class ChallengeMessage {
}
