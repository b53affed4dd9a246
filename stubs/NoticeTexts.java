// Stands in for the game client's class NoticeTexts: the friend notice template.
public class NoticeTexts {
    static String template;
}
