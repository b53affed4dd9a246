import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Job 27: the power-up item descriptors and the chat input line. */
class ChatLine2Test {

    @BeforeEach
    void chatState() {
        ChatState.mode = 0;
        Session.active = true;
        LocalPlayer.team = null;
        LocalPlayer.name = "Ann";
        AccountInfo.name = "ann01";
        ServerLink.connected = true;
        ChannelState.current = new ChannelState();
        ChannelState.current.title = "Lobby";
        ChannelTemplates.tag = "#<%0>";
        ChannelOptions.useCustomTag = false;
        ChannelPrefixes.values = new String[] {"public", "channel", "private"};
        ChatIcons.hidden = true;
        ByteStream.disabled = false;
        ChatFlags.greyed = false;
        LimitTexts.text = "Too long";
        PreviewSettings.enabled = false;
        PopupSettings.enabled = false;
        InputBuffer.text.setLength(0);
        InputBuffer.text.append("hi <b>");
        ChatBox.lastInput = null;
    }

    @Test
    void itemDescriptorNamesItsItemAndPowerUpAndReadsTheTypeTables() {
        ItemNames.names = new String[] {"Boots", "Gloves"};
        TypeValues.values = new int[74];
        TypeValues.values[55] = 40;
        TypeRanks.ranks = new int[74];
        TypeRanks.ranks[55] = 3;
        Tooltipper tip = new Tooltipper(16, 16);
        TooltipColumns.byType = new int[74];
        TooltipColumns.byType[55] = 2;
        TooltipGrid.cells = new Tooltipper[2][3];
        TooltipGrid.cells[1][2] = tip;

        ChatLine2 item = new ChatLine2(1, 55, 0);

        assertEquals("Gloves [IMMUNITY]", item.toString());
        assertEquals("IMMUNITY", item.getTypeName((byte) -1));
        assertTrue(item.isKind55Or56(103));
        assertFalse(item.isKind54Or56(false));
        assertEquals(40, item.getTypeValue(-7));
        assertEquals(3, item.getTypeRank(124));
        assertSame(tip, item.resolveWidget(false));
    }

    @Test
    void chatInputLineTagsTheChannelAndSenderAndEscapesTheTypedText() {
        assertNull(ChatLine2.buildChatText(-1));

        assertArrayEquals(new Object[] {0, "channel", "[#Lobby] Ann: hi <lt>b<gt>", "|"}, ChatBox.lastInput);
        assertFalse(InputPanel.widget.visible);
    }

    @Test
    void kindTestsAnswerByTypeWithTheGuardsTheGameUses() {
        assertEquals(30, new ChatLine2(0, 57, 0).getTypeScale((byte) -118));
        assertEquals(60, new ChatLine2(0, 58, 0).getTypeScale((byte) -118));
        assertEquals(0, new ChatLine2(0, 55, 0).getTypeScale((byte) -118));
        assertTrue(new ChatLine2(0, 54, 0).isKind54Or56(false));
        assertTrue(new ChatLine2(0, 56, 0).isKind55Or56(103));
        assertFalse(new ChatLine2(0, 57, 0).isKind55Or56(103));
        assertTrue(new ChatLine2(0, 61, 0).isKind61(-32076));
        assertFalse(new ChatLine2(0, 60, 0).isKind61(-32076));

        Features.available = false;
        assertFalse(new ChatLine2(0, 73, 0).isKind73Ready(-9814));
        Features.available = true;
        assertTrue(new ChatLine2(0, 73, 0).isKind73Ready(-9814));
        assertFalse(new ChatLine2(0, 72, 0).isKind73Ready(-9814));
    }

    @Test
    void typeZeroTakesItsTooltipFromTheFocusTable() {
        Tooltipper tip = new Tooltipper(16, 16);
        Focus.tooltippers = new Tooltipper[] {null, null, tip};
        assertSame(tip, new ChatLine2(2, 0, 0).resolveWidget(false));
        assertNull(new ChatLine2(2, 0, 0).resolveWidget(true));
    }

    @Test
    void aGreyedLineIsWrappedInGreyWithTheLimitTextAndNoPrefixSymbol() {
        ChatFlags.greyed = true;
        ChatLine2.buildChatText(-1);
        assertEquals("<col=999999>[#Lobby] Ann: Too long</col>hi <lt>b<gt>", ChatBox.lastInput[2]);
        assertEquals("", ChatBox.lastInput[3]);
    }

    @Test
    void aCustomTagReplacesTheChannelTagAndNoChannelKeepsThePublicPrefix() {
        ChannelOptions.useCustomTag = true;
        CustomTag.text = "CLAN";
        ChatLine2.buildChatText(-1);
        assertEquals("[CLAN] Ann: hi <lt>b<gt>", ChatBox.lastInput[2]);

        ChannelState.current = null;
        ChannelFlags.pending = false;
        ChatLine2.buildChatText(-1);
        assertEquals("public", ChatBox.lastInput[1]);
        assertEquals("Ann: hi <lt>b<gt>", ChatBox.lastInput[2]);
    }

    @Test
    void aNoticeReplacesTheWholeLine() {
        ActiveSound.systemPrefix = "system";
        LocalPlayer.team = new Object();
        ChatMessages.channelNotice = "Team chat only";
        assertNull(ChatLine2.buildChatText(-1));
        assertArrayEquals(new Object[] {0, "system", "Team chat only", null}, ChatBox.lastInput);

        LocalPlayer.team = null;
        Session.active = false;
        AccountState.status = 1;
        AltTemplate.text = "<%0> may not chat yet";
        PopupSettings.enabled = true;
        ChatLine2.buildChatText(-1);
        assertEquals("ann01 may not chat yet", ChatBox.lastInput[2]);
        assertEquals("ann01 may not chat yet", Popup.text);

        Session.active = true;
        ServerLink.connected = false;
        Lobby.current = null;
        Notices.offline = "Offline";
        ChatLine2.buildChatText(-1);
        assertEquals("Offline", ChatBox.lastInput[2]);
    }

    @Test
    void aPrefixWiderThanThePanelSpaceGivesTheLimitWarning() {
        ChatIcons.hidden = false;
        ChatPanel.widget.visible = true;
        ChatPanel.widget.offsetX = 0;
        ChatPanel.widget.limitMode = 0;
        // The icon tag takes no width: the prefix fits exactly in the width of its text.
        ChatLayout.width = Fonts.chat.stringWidth("[#Lobby] Ann: ") - 1;
        assertEquals("Too long", ChatLine2.buildChatText(-1));
        ChatLayout.width = Fonts.chat.stringWidth("[#Lobby] Ann: ");
        assertNull(ChatLine2.buildChatText(-1));

        // Past the panel's own width limit the last typed character is dropped.
        ChatPanel.widget.limitMode = 1;
        ChatPanel.widget.maxWidth = 10;
        ChatLine2.buildChatText(-1);
        assertEquals("[#Lobby] Ann<img=3>: hi <lt>b", ChatBox.lastInput[2]);
    }

    @Test
    void theEchoIsReturnedWhileThePreviewKeepsTheInputPanelOpen() {
        PreviewSettings.enabled = true;
        InputPanel.widget.visible = true;
        EchoTemplate.text = "<%0> (<%1>)";
        assertEquals("Ann (ann01)", ChatLine2.buildChatText(-1));
    }

    @Test
    void entriesAreSetUpFreshAndABadCountIsReportedWithTheCall() {
        ChatLine2.initEntries(3);
        assertEquals(3, EntryStore.getEntries().length);
        assertNotSame(EntryStore.getEntries()[0], EntryStore.getEntries()[2]);

        RuntimeException e = assertThrows(RuntimeException.class, () -> ChatLine2.initEntries(-1));
        assertEquals("fn.R(-1)", e.getMessage());
        assertInstanceOf(NegativeArraySizeException.class, e.getCause());
    }
}
