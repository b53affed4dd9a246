// Stands in for the game client's class ChallengeMessage: sends a challenge and gives the chat line telling of it.
public class ChallengeMessage {
    static Object[] last;

    static String compose(int value, int guard, String accountName) {
        last = new Object[] { value, accountName };
        return "Challenge sent to " + accountName;
    }
}
