// Stands in for the game client's class NoticeTexts.
public class NoticeTexts {
}
