// Stands in for the game client's class SessionInfo.
public class SessionInfo {
    static int languageId;
    static long sessionId;
    static Object[] lastReport;

    static String composeReport(String accountName, int value, byte guard) {
        lastReport = new Object[] { accountName, value };
        return "Report filed on " + accountName;
    }
}
