// Stands in for the game client's class LimitTexts: the chat limit warning.
public class LimitTexts {
    static String text;
}
