// Stands in for the game client's class Choice: a button with a text, reporting to its source.
public class Choice extends Component2 {
    String text;
    OptionSource source;
    Layout layout;

    Choice(String text, OptionSource source) {
        super(0, 0, 0, 0, null);
        this.text = text;
        this.source = source;
    }
}
