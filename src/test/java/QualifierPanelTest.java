import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class QualifierPanelTest {
    private final String hint = QualifierPanel.ageHint;
    private FontSet font;

    @BeforeEach
    void font() {
        font = new FontSet();
        font.lineHeight = 12;
        MenuActions.last = null;
    }

    @AfterEach
    void restore() {
        QualifierPanel.ageHint = hint;
    }

    // Job 30: a header, two rows, a click on each.
    @Test
    void rowsStackBelowTheHeaderAndClicksDispatchOrCancel() {
        String header = "Choose the round you want to qualify in, then press a button below.";
        Controller owner = new Controller();
        QualifierPanel panel = new QualifierPanel(owner, font, header);
        int top = 22 + font.getTextHeight(header, 260, 12);
        assertEquals(top, panel.height);
        panel.addEntry((byte) 100, 5, "Round one");
        panel.addEntry((byte) 100, -1, "Back");
        assertEquals(top + 68, panel.height);
        assertEquals(288, panel.width);
        assertEquals(2, panel.children.size());
        Choice first = (Choice) panel.children.get(0);
        Choice back = (Choice) panel.children.get(1);
        assertEquals("Round one", first.text);
        assertSame(panel, first.source);
        assertArrayEquals(new int[] { 7, top - 2, 274, 30 }, new int[] { first.left, first.top, first.width, first.height });
        assertEquals(top + 32, back.top);

        panel.onAction(0, first, 0, (byte) 100, 0);
        assertEquals(5, MenuActions.last);
        assertEquals(0, owner.cancels);
        MenuActions.last = null;
        panel.onAction(0, back, 0, (byte) 100, 0);
        assertNull(MenuActions.last);
        assertEquals(1, owner.cancels);
        assertEquals(hint, QualifierPanel.ageHint);
    }

    @Test
    void withoutHeaderTheRowsStartAt20AndUnknownButtonsDoNothing() {
        Controller owner = new Controller();
        QualifierPanel panel = new QualifierPanel(owner, font, null);
        assertEquals(22, panel.height);
        panel.addEntry((byte) 100, 3, "Only");
        assertEquals(20, panel.children.get(0).top);
        panel.onAction(0, new Choice("Stray", panel), 0, (byte) 10, 0);
        assertNull(MenuActions.last);
        assertEquals(0, owner.cancels);
        assertNull(QualifierPanel.ageHint, "a scale of 64 or less clears the hint");

        // A low check adds one more row, valued -6, after the one asked for.
        QualifierPanel low = new QualifierPanel(owner, font, null);
        low.addEntry((byte) 53, 8, "Low");
        assertEquals(2, low.children.size());
        low.onAction(0, (Choice) low.children.get(0), 0, (byte) 100, 0);
        assertEquals(8, MenuActions.last);
        low.onAction(0, (Choice) low.children.get(1), 0, (byte) 100, 0);
        assertEquals(-6, MenuActions.last);
    }

    @Test
    void describeQualifierFillsTheTextForEachType() {
        String rank = RankTexts.singleValueFormat, time = TimeTexts.singleValueFormat, range = OverlayLayer.rangeFormat;
        try {
            RankTexts.singleValueFormat = "top <%0>";
            TimeTexts.singleValueFormat = "<%0> s";
            OverlayLayer.rangeFormat = "<%0>-<%1>";
            assertEquals("top 40", QualifierPanel.describeQualifier(5, false, 40));
            assertEquals("95 s", QualifierPanel.describeQualifier(4, false, 95));
            assertEquals("250-225", QualifierPanel.describeQualifier(1, false, 250));
            assertEquals("15-13", QualifierPanel.describeQualifier(1, false, 15));
            assertSame(Labels.fixedDescription, QualifierPanel.describeQualifier(3, false, 0));
            assertSame(Strings.alternateDescription, QualifierPanel.describeQualifier(2, false, 0));
            assertEquals("???", QualifierPanel.describeQualifier(6, false, 0));
            assertEquals(hint, QualifierPanel.ageHint);
            assertEquals("???", QualifierPanel.describeQualifier(0, true, 0));
            assertNull(QualifierPanel.ageHint);
        } finally {
            RankTexts.singleValueFormat = rank;
            TimeTexts.singleValueFormat = time;
            OverlayLayer.rangeFormat = range;
        }
    }
}
