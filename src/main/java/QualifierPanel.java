// A vertical menu panel: an optional header text on top and one full-width button per option,
// each button bound to a value that is handed on when the button is clicked.

final class QualifierPanel extends Component2 implements Listener {
    static Handler sharedScene;
    static String roundTitle = "Qualifying Round";
    static String ageHint = "Please enter your age in years";
    static int[] scratchBuffer = new int[8192];
    static int[] tempBuffer;
    static int pendingCount;

    private FontSet fontRenderer;
    private Choice[] options;
    private int[] optionValues;
    private String label;
    private Controller owner;
    private int count = 0;

    // Called when an option button is clicked.
    // An option bound to -1 is reported to the owner; any other value is passed on to MenuActions.perform.
    @Override
    public final void onAction(int actionCode, Choice option, int value, byte check, int slot) {
        // A check of 64 or less also clears the static age hint, before the option is looked up.
        try {
            if (check <= 64) {
                ageHint = null;
            }
            // An option that is not in the list does nothing.
            for (int i = 0; i < this.count; i++) {
                if (this.options[i] == option) {
                    // The value -1 means cancel, so it goes to the owner and is never passed to
                    // MenuActions.
                    if (this.optionValues[i] == -1) {
                        this.owner.cancel(-77);
                        return;
                    }
                    MenuActions.perform(38, this.optionValues[i]);
                    return;
                }
            }
        } catch (RuntimeException e) {
            StringBuilder msg = new StringBuilder().append("qp.C(").append(actionCode).append(',');
            if (option != null) {
                msg.append("{...}");
            } else {
                msg.append("null");
            }
            throw ErrorWrapper.wrap(e,
                    msg.append(',').append(value).append(',').append(check).append(',').append(slot).append(')').toString());
        }
    }

    // Clears the static fields.
    public static void release(int check) {
        try {
            sharedScene = null;
            tempBuffer = null;
            // Any check other than 14 also runs describeQualifier with an unknown type, which
            // clears the hint.
            if (check != 14) {
                describeQualifier(-121, true, 59);
            }
            roundTitle = null;
            ageHint = null;
            scratchBuffer = null;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qp.D(" + check + ')');
        }
    }

    // Grows the option arrays to 'neededCapacity' entries, copying the existing rows from 'start' on,
    // and sets the row count to match.
    private final void ensureCapacity(int start, int neededCapacity) {
        try {
            // The count is also the array length, so capacity and row count always stay equal.
            if (this.count >= neededCapacity) {
                return;
            }
            Choice[] newOptions = new Choice[neededCapacity];
            int[] newValues = new int[neededCapacity];
            // Rows below 'start' are not copied and stay null or 0; addEntry always passes 0.
            int i = start;
            while (this.count > i) {
                newOptions[i] = this.options[i];
                newValues[i] = this.optionValues[i];
                i++;
            }
            this.options = newOptions;
            this.optionValues = newValues;
            this.count = neededCapacity;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qp.F(" + start + ',' + neededCapacity + ')');
        }
    }

    // Draws the panel, then its header text.
    @Override
    final void draw(int x, int y, int offsetX, int offsetY) {
        try {
            super.draw(x, (char) y, offsetX, offsetY);
            // The header sits 14 inside the left edge and 10 below the top, and wraps to the width
            // minus 28, in white.
            this.fontRenderer.drawText(this.label,
                    14 + (offsetX + this.left),
                    10 + (this.top + offsetY),
                    -28 + this.width,
                    this.height,
                    16777215,
                    -1,
                    0,
                    0,
                    this.fontRenderer.lineHeight);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qp.B(" + x + ',' + y + ',' + offsetX + ',' + offsetY + ')');
        }
    }

    // Creates a full-width button below the existing rows, grows the panel to fit it and adds it as a child.
    final Choice addOption(String labelText, OptionSource source, byte check) {
        try {
            // Any check other than 79 returns null without adding a button.
            if (check != 79) {
                return null;
            }
            Choice button = new Choice(labelText, source);
            button.layout = new Layout();
            // The button starts just above the old bottom edge; the panel grows by 34.
            int y = -2 + this.height;
            this.setBounds(34 + this.height, 1, 0, this.width, 0);
            button.setBounds(30, check ^ 0x4e, 7, this.width - 14, y);
            this.addChild(-102, button);
            return button;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e,
                    "qp.A(" + (labelText != null ? "{...}" : "null")
                    + ',' + (source != null ? "{...}" : "null") + ',' + check + ')');
        }
    }

    // Appends a row with a button for the given text, bound to the given value.
    final void addEntry(byte check, int value, String text) {
        try {
            int currentCount = this.count;
            this.ensureCapacity(0, currentCount + 1);
            // The row is counted before its button exists, so count already includes the new row
            // while the button is added.
            this.options[currentCount] = this.addOption(text, this, (byte) 79);
            // A check of 53 or less adds one more row, with value -6 and no text, before this row
            // gets its value; that row is added with a check above 53, so it adds no further row.
            if (check <= 53) {
                this.addEntry((byte) 105, -6, null);
            }
            this.optionValues[currentCount] = value;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e,
                    "qp.G(" + check + ',' + value + ',' + (text != null ? "{...}" : "null") + ')');
        }
    }

    QualifierPanel(Controller parent, FontSet fontSet, String headerText) {
        super(0, 0, 288, 0, null);
        try {
            this.label = headerText;
            this.owner = parent;
            this.fontRenderer = fontSet;
            // The starting height is 22 plus the height of the header wrapped to 260, or just 22
            // when there is no header.
            this.setBounds(22 + (null == this.label ? 0 : this.fontRenderer.getTextHeight(this.label, 260, this.fontRenderer.lineHeight)), 1, 0, 288, 0);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e,
                    "qp.<init>(" + (parent != null ? "{...}" : "null") + ',' + (fontSet != null ? "{...}" : "null") + ',' + (headerText != null ? "{...}" : "null") + ')');
        }
    }

    // Returns the display text for the given type, with the value formatted in where the text needs it.
    // Unknown types give "???".
    static final String describeQualifier(int type, boolean resetHint, int value) {
        try {
            if (5 == type) {
                return Formatter.format((byte) -18, RankTexts.singleValueFormat, new String[]{NumberFormatter.formatNumber(value, 26300)});
            }
            if (4 == type) {
                return Formatter.format((byte) -18, TimeTexts.singleValueFormat, new String[]{NumberFormatter.formatNumber(value, 26300)});
            }
            // The condition ~type == -4 holds only when type is 3.
            if (-4 == ~type) {
                return Labels.fixedDescription;
            }
            if (1 == type) {
                // The second number is 90% of the value, cut toward zero; for example 1000 gives
                // 900.
                return Formatter.format((byte) -18, OverlayLayer.rangeFormat, new String[]{NumberFormatter.formatNumber(value, 26300), NumberFormatter.formatNumber((int) ((double) value * 0.9), 26300)});
            }
            if (type == 2) {
                return Strings.alternateDescription;
            }
            // The hint is cleared only for an unknown type, and only when resetHint is set.
            if (resetHint) {
                ageHint = null;
            }
            return "???";
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qp.H(" + type + ',' + resetHint + ',' + value + ')');
        }
    }
}
