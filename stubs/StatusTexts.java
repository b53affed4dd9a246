// Stands in for the game client's class StatusTexts: the status bar texts.
public class StatusTexts {
    static String disconnected;
    static String connectedTemplate;
    static String disabledSuffix;
}
