/**
 * A lobby screen with a chat log, a chat input with a send button, and a row of seven kit buttons,
 * all built by buildScreen into a fresh Display.root. Each tick reads input from those widgets. It
 * sends a chosen kit through Network.sendSelect or Lobby.sendSelection, submits chat text, scrolls
 * a ticker and plays a sound when the log grows or shrinks. paintScreen then draws the panels, kit
 * strip, kit name, chat lines and ticker before handing over to the base class. State is shared
 * through static holders such as KitTable.selected, Selection.index, Chat.panel and
 * KitButtons.buttons, so buildScreen must run before tick or paintScreen read them. Every method
 * wraps a RuntimeException with Errors.wrap, adding its arguments to the message.
 */
final class BuyoutScreen extends BaseScreen {
    /**
     * Frames left before another chat sound may play; tick lowers it by one per call while above
     * zero and sets it to 5 after each sound.
     */
    private int soundCooldown = 0;

    @Override
    final int layoutOffset(int index, int guard) {
        try {
            // With Flags.check(100) set, the first two indices get positions from their slot
            // sizes. Java uses only the low five bits of a shift distance, so the shifts by
            // 2053342177 and 14392225 are both shifts by one, halving the size.
            if (Flags.check(100)) {
                if (index == 0)
                    return 25 + (this.slots[0].size >> 2053342177);
                // -2 == ~index holds only for index 1, so a slots[1].size of 40 gives 340 - 20 =
                // 320; other indices fall through to the guard test.
                if (-2 == ~index) {
                    return -(this.slots[1].size >> 14392225) + 340;
                }
            }
            // Any guard other than -22667 returns the fixed -84 without asking the base class; the
            // base call always receives -22667.
            if (guard != -22667)
                return -84;
            return super.layoutOffset(index, -22667);
        } catch (RuntimeException e) {
            throw Errors.wrap(e, "bn.S(" + index + ',' + guard + ')');
        }
    }

    @Override
    final void onSelectionChanged(int index, int index2, boolean flag) {
        try {
            super.onSelectionChanged(index, index2, flag);
            // Resetting Selection.index to -1 means the comparison with the computed top in tick
            // differs unless that top is also -1, so Lobby.sendSelection follows on the next tick
            // that picks no kit.
            Selection.index = -1;
            KitTable.selected = Menus.main.kits;
            // Clearing ready also stops tick from counting down ReadyTimer, since its && skips the
            // decrement once ready is false.
            GameRoomHolder.ready = false;
            Ui.screen.redraw(72);
            Network.sendSelect(KitTable.selected, 500);
        } catch (RuntimeException e) {
            throw Errors.wrap(e,
                    "bn.B(" + index + ',' + index2 + ',' + flag + ')');
        }
    }

    /**
     * Returns the character as a one-character string; any guard other than -83 also drops the static
     * sprite and message caches first.
     */
    static final String charToString(char c, byte guard) {
        try {
            if (guard != -83)
                releaseResources(77);
            return String.valueOf(c);
        } catch (RuntimeException e) {
            throw Errors.wrap(e, "bn.I(" + c + ',' + guard + ')');
        }
    }

    @Override
    final void redrawBackground(int index, boolean flag, int guard, ScreenBase screen) {
        try {
            super.redrawBackground(index, flag, -116, screen);
            // Values of guard from -28 upward also drop the reconnect message table; the base
            // call always gets -116 whatever guard was.
            if (guard >= -28)
                reconnectMessages = null;
            // Root bounds are set again to 640 by 480, with x at layoutX, after the base redraw.
            Display.root.setBounds(true, 640, layoutX, 0, 480);
        } catch (RuntimeException e) {
            throw Errors.wrap(e,
                    "bn.F(" + index + ',' + flag + ',' + guard + ','
                            + (screen != null ? "{...}" : "null") + ')');
        }
    }

    @Override
    final void tick(byte guard, boolean inputEnabled) {
        try {
            // The base tick always gets -71; the guard passed in feeds only the remainder check
            // below and the error message.
            super.tick((byte) -71, inputEnabled);
            // Input to the root and the chat panel is switched off while Flags.check(100) holds or
            // the connection is lost.
            inputEnabled &= !Flags.check(100);
            inputEnabled &= !ConnectionState.lost;
            if (soundCooldown > 0)
                soundCooldown--;
            // Log size before this tick's updates; it is compared at the end to choose which sound
            // to play.
            int lineCount = Chat.panel.log.count;
            Display.root.update(0, inputEnabled);
            ChatInput.field.blink(11570);
            // A remainder by zero throws ArithmeticException when (38 - guard) / 60 is 0, i.e. for
            // a guard from -21 to 97.
            int check = -32 % ((38 - guard) / 60);
            // ~ticks < -1 holds only when ticks is above 0, so the notice count stops at zero.
            if (~Notice.ticks < -1)
                Notice.ticks--;
            int kit = KitTable.selected;
            // restart the scrolling ticker once it has moved off the left edge
            if (-21 < ~(Marquee.offset - -TitleFont.font.stringWidth(Session.ticker))) {
                Marquee.offset = 370;
                if (Kickabout.debugMode != 0)
                    Marquee.offset--;
            } else
                Marquee.offset--;
            int kitChosen = 0;
            int expected;
            int state;
            // Walks the kit buttons, where expected -2 equals ~clickState only when clickState is
            // 1. When the walk ends, expected and state become 1 and the send button's clickState,
            // which the chat check below uses. A non-zero Kickabout.debugMode stops the walk at
            // slot 0 before any click test.
            for (int slot = 0;; slot++) {
                if (~slot <= ~KitButtons.buttons.length) {
                    expected = 1;
                    state = SendButton.button.clickState;
                    break;
                }
                expected = -2;
                state = ~KitButtons.buttons[slot].clickState;
                if (Kickabout.debugMode != 0)
                    break;
                if (expected == state) {
                    // A clicked kit is sent at once and becomes the current kit. The log count is
                    // zeroed, and kitChosen keeps the scroll and selection step below from running
                    // this tick.
                    Network.sendSelect(slot, 500);
                    KitTable.selected = slot;
                    Selection.index = 0;
                    kit = slot;
                    Chat.panel.log.count = 0;
                    Feedback.click((byte) 80);
                    kitChosen = 1;
                }
                if (Kickabout.debugMode != 0)
                    break;
            }
            // A send button clickState of 1 with non-empty input submits the text and clears the
            // field, the same path onKeyTyped takes for key 84.
            if (expected == state && ChatInput.field.getText((byte) -16).length() > 0) {
                ClientActions.submitChat(ChatInput.field.getText((byte) -16), (byte) 74);
                ChatInput.field.setText("", -23174);
                Feedback.click((byte) -105);
            }
            // The short-circuit && decrements ReadyTimer.ticks only while ready is true, and ready
            // stays true while the decremented count is above 0. E.g. ticks 3 keeps ready through
            // two ticks and clears it on the third.
            GameRoomHolder.ready = GameRoomHolder.ready && ~--ReadyTimer.ticks < -1;
            Chat.panel.update(0, inputEnabled);
            // Each mouse wheel step scrolls the chat panel by 32.
            Chat.panel.scroll(32 * Mouse.wheel, false, (byte) -111, 32);
            if (kitChosen == 0) {
                // top comes from Numbers.limit over the negated log count plus five; the screen
                // scroll, the slot marker and the stored selection are all placed relative to it.
                int top = Numbers.limit(18, -(Chat.panel.log.count + 5), (byte) -72);
                Ui.screen.setScroll(30 + top, -20 + top, -108);
                SlotMarker.update((byte) 125, -10 + top, top + 20, kit);
                // ~a != ~b is the same as a != b, so the selection is resent only when the index
                // or the kit differs from what is stored.
                if (Selection.index != top || ~KitTable.selected != ~kit) {
                    KitTable.selected = kit;
                    Selection.index = top;
                    Lobby.sendSelection(89);
                }
            }
            if (ChatInput.field.hovered)
                Tooltip.show((byte) -67, InputText.hint);
            int hoverSlot = 0, current;
            // Shows a tooltip with the kit's name for each hovered kit button. After a full walk,
            // current holds the new log count for the sound test.
            for (;;) {
                if (hoverSlot >= KitButtons.buttons.length) {
                    current = Chat.panel.log.count;
                    break;
                }
                current = KitButtons.buttons[hoverSlot].hovered ? 1 : 0;
                if (Kickabout.debugMode != 0)
                    break;
                if (current != 0)
                    Tooltip.show((byte) -67, TextFormat.substitute((byte) -18, TooltipText.kitFormat,
                            new String[] { Fonts.kitNames[hoverSlot] }));
                if (Kickabout.debugMode != 0)
                    break;
                hoverSlot++;
            }
            // One sound plays when lines were added and another when lines were removed;
            // soundCooldown holds either back for 5 frames, e.g. a burst of messages gives one
            // sound per 5 ticks.
            if (current > lineCount && ~soundCooldown == -1) {
                ClientActions.playSound(59, 76);
                soundCooldown = 5;
            }
            // A removal sound cannot play in the same tick as an addition sound, since the
            // cooldown was just set to 5. Choosing a kit zeroes the log count, so from a non-empty
            // log it leads to sound 60 when no cooldown is running.
            if (Chat.panel.log.count >= lineCount)
                return;
            if (0 != soundCooldown)
                return;
            ClientActions.playSound(60, -118);
            soundCooldown = 5;
        } catch (RuntimeException e) {
            throw Errors.wrap(e, "bn.D(" + guard + ',' + inputEnabled + ')');
        }
    }

    /**
     * Builds a new widget tree in Display.root and stores each widget in its static holder; tick,
     * onKeyTyped and paintScreen read these holders. baseX affects only the input field's x.
     */
    final void buildScreen(int baseX) {
        try {
            // The ticker text is chosen only when none is set, so a ticker from an earlier build
            // is kept.
            if (Session.ticker == null) {
                Session.ticker = LobbyText.welcome;
                if (Flags.check(100))
                    Session.ticker = Lobby.offlineTicker;
            }
            Display.root = new Handler();
            Display.root.setBounds(true, 640, 0, 0, 480);
            Handler textStyle = new Handler();
            textStyle.alignment = 1;
            textStyle.style = 1;
            textStyle.textColor = 16777215;
            textStyle.font = Fonts.small;
            Handler inputBounds = new Handler();
            inputBounds.setBounds(true, 317, 5, 5, 18);
            Chat.panel = new ChatPanel(0L, inputBounds, textStyle, ConnectionState.history);
            Chat.panel.setLayout(15, 20, 2, (byte) 37, 230, 344, 175);
            Chat.panel.alignment = 1;
            Chat.panel.textColor = 16777215;
            Chat.panel.style = 1;
            Chat.panel.font = Fonts.small;
            Handler boxStyle = Styles.box(16006912, 0);
            Handler fieldStyle = new Handler();
            fieldStyle.textColor = 16777215;
            fieldStyle.borderWidth = 2;
            fieldStyle.font = Fonts.small;
            fieldStyle.padding = 5;
            ChatInput.field = new TextField(0L, textStyle, boxStyle, fieldStyle, 20);
            // The input field's x is baseX offset by -592; its height is the small font's ascent
            // plus descent plus 4.
            ChatInput.field.place(baseX - 592, 145, 64, 4 + Fonts.small.ascent + Fonts.small.descent, 160);
            textStyle.font = Fonts.small;
            ChatInput.field.background = null;
            SendButton.button = Buttons.create(Labels.send, 7126504);
            SendButton.button.setBounds(true, SendButton.button.boundsWidth, 310, 61, SendButton.button.height);
            // Seven buttons, where slot s sits at x 20 + 50s and y 96 with size 48 by 48. The
            // marker in paintScreen at 20 + 50 * KitTable.selected lines up with them, e.g. slot 6
            // at x 320.
            KitButtons.buttons = new Handler[7];
            addChildren: {
                // Filled from slot 6 down to 0 (~slot <= -1 means slot >= 0), so the root gets the
                // buttons in reverse order, before the chat panel, input field and send button.
                for (int slot = 6; ~slot <= -1; slot--) {
                    KitButtons.buttons[slot] = new Handler();
                    KitButtons.buttons[slot].setBounds(true, 48, 20 - -(50 * slot), 96, 48);
                    Display.root.addChild((byte) -127, KitButtons.buttons[slot]);
                    if (Kickabout.debugMode != 0)
                        break addChildren;
                }
                Display.root.addChild((byte) -126, Chat.panel);
                Display.root.addChild((byte) -106, ChatInput.field);
                Display.root.addChild((byte) -112, SendButton.button);
            }
            // Outside the Flags.check(100) state, the guest notice is passed to
            // ClientActions.submitChat once the tree is built.
            if (!Flags.check(100))
                ClientActions.submitChat(GuestText.notice, (byte) 74);
        } catch (RuntimeException e) {
            throw Errors.wrap(e, "bn.E(" + baseX + ')');
        }
    }

    public static void releaseResources(int guard) {
        try {
            // Clears every static field below; the guard test is followed by an unconditional
            // clear, so backSprites is always cleared.
            cachedSprites = null;
            cachedSprite = null;
            if (guard > -31)
                backSprites = null;
            backSprites = null;
            buyoutLabel = null;
            reconnectMessages = null;
        } catch (RuntimeException e) {
            throw Errors.wrap(e, "bn.H(" + guard + ')');
        }
    }

    @Override
    final boolean onKeyTyped(int key, int guard, char c) {
        try {
            // A guard above -5 calls charToString with -84, which is not -83, so the static caches
            // are dropped through releaseResources.
            if (guard > -5)
                charToString('c', (byte) -84);
            super.onKeyTyped(key, -11, c);
            // The input field gets the key first, and a key it takes ends handling. Otherwise key
            // 84 (~key == -85) submits non-empty text and clears the field. Every path returns
            // true.
            if (!Flags.check(100)) {
                if (ChatInput.field.keyTyped(key, c, 875))
                    return true;
                if (!Flags.check(100)) {
                    if (~key == -85) {
                        if (-1 > ~ChatInput.field.getText((byte) -16).length()) {
                            ClientActions.submitChat(ChatInput.field.getText((byte) -16), (byte) 74);
                            ChatInput.field.setText("", -23174);
                            Feedback.click((byte) -115);
                        }
                        return true;
                    }
                }
            }
            return true;
        } catch (RuntimeException e) {
            throw Errors.wrap(e,
                    "bn.G(" + key + ',' + guard + ',' + c + ')');
        }
    }

    @Override
    final void paintScreen(int guard, boolean z) {
        try {
            Draw.fillRectAlpha(Chat.panel.x + layoutX, Chat.panel.y - 4, 4 + Chat.panel.width, Chat.panel.height + 6, 0,
                    128);
            Draw.fillRoundRect(20 + layoutX, 60, 134 + ChatInput.field.width - -SendButton.button.boundsWidth, 29, 10,
                    0, 128);
            Fonts.small.drawText(ChatText.title.toUpperCase(), ChatInput.field.x, 15 + ChatInput.field.y, 16777215, -1);
            Draw.fillRectAlpha(ChatInput.field.x, 4 + ChatInput.field.y, ChatInput.field.width,
                    -5 + ChatInput.field.height, 7829367, 128);
            if (Chat.panel.scrollBar.isVisible((byte) -113)) {
                ScrollBar bar = Chat.panel.scrollBar;
                Draw.shade(layoutX + bar.x + 3, bar.y, bar.width - 6, bar.height);
            }
            Clip.set(640, -22914, 0, 135, 60);
            int slot = 0;
            int rectX;
            int rectY;
            for (;;) {
                // The loop ends once slot reaches the button count (~length >= ~slot). A 48 by 2
                // bar then marks the selected kit, and rectX and rectY become the origin of the
                // 348 by 26 strip drawn after the loop.
                if (~KitButtons.buttons.length >= ~slot) {
                    Sync.reset(guard ^ 0xffffff86);
                    Draw.fillRect(20 + KitTable.selected * 50 + layoutX, 135, 48, 2, 0);
                    rectX = 20 + layoutX;
                    rectY = 137;
                    break;
                }
                rectX = ~KitTable.selected;
                rectY = ~slot;
                if (Kickabout.debugMode != 0)
                    break;
                // rectX and rectY hold ~selected and ~slot here, so they match only for the
                // selected kit. That kit gets a fully opaque box and its full sprite; the others
                // get a half-alpha box and the faded icon at alpha 48.
                boolean selected = rectX == rectY;
                int alpha = selected ? 256 : 128;
                Draw.fillRoundRect(KitButtons.buttons[slot].x, KitButtons.buttons[slot].y,
                        KitButtons.buttons[slot].boundsWidth, KitButtons.buttons[slot].height, 10, 0, alpha);
                if (selected) {
                    KitSprites.selected[slot].draw(KitButtons.buttons[slot].x + 4, -2 + KitButtons.buttons[slot].y);
                    if (Kickabout.debugMode != 0)
                        KitIcons.faded[slot].drawAlpha(KitButtons.buttons[slot].x - -4,
                                -2 + KitButtons.buttons[slot].y, 48);
                } else
                    KitIcons.faded[slot].drawAlpha(KitButtons.buttons[slot].x - -4, -2 + KitButtons.buttons[slot].y,
                            48);
                slot++;
            }
            Draw.fillRect(rectX, rectY, 348, 26, 0);
            String kitName = KitText.none;
            // Only indices from 1 up to the name count minus one show a name; 0, negatives and
            // larger values keep KitText.none.
            if (~KitTable.selected < -1
                    && KitTable.selected < Fonts.kitNames.length)
                kitName = Fonts.kitNames[KitTable.selected];
            TitleFont.font.drawCentered(kitName.toLowerCase(), 194 + layoutX, 156, 16679959, -1);
            int nameWidth = TitleFont.font.stringWidth(kitName.toLowerCase());
            if (Buttons.arrows != null) {
                // Shifts by 1773490049 and 323550113 are shifts by one, so the arrows flank the
                // centred name. A name 100 wide puts the left arrow at layoutX + 116 and the right
                // one at layoutX + 258.
                Buttons.arrows[KitTable.selected].render(layoutX + 194 - (nameWidth >> 1773490049) - 28,
                        146);
                Buttons.arrows[KitTable.selected].render(
                        14 + ((nameWidth >> 323550113) + layoutX) + 194, 146);
            }
            // The flag is true for the first 250 ms of every 500 ms while the window is focused,
            // since -251 < ~v means v < 250.
            Display.root.draw(85, Window.isFocused(2368)
                    && -251L < ~(Clock.millis(127) % 500L));
            drawLines: {
                if (Chat.panel.log.entries != null) {
                    // Chat lines are clipped to the panel's inner area before the entries are
                    // walked from first to last.
                    Clip.set(
                            -2 + Chat.panel.width + (Chat.panel.x - 15), -22914, Chat.panel.x,
                            (12 + (Chat.panel.y - (-Chat.panel.height + 15))), Chat.panel.y);
                    ChatLine line = ((ChatLine) Chat.panel.log.entries.first(24009));
                    while (null != line) {
                        line.draw(-104);
                        line = (ChatLine) Chat.panel.log.entries.next(guard ^ 0xffffffda);
                        if (0 != Kickabout.debugMode)
                            break drawLines;
                        if (Kickabout.debugMode != 0)
                            break drawLines;
                    }
                    Sync.reset(118);
                }
            }
            drawStatus: {
                // With no chat lines, Flags.check(100) shows the offline message; otherwise a
                // spinner appears while ready, and the no-messages hint appears when not ready.
                if (Chat.panel.log.entries == null
                        || 0 == Chat.panel.log.entries.size(false)) {
                    if (Flags.check(100)) {
                        BodyFont.font.drawCentered(OfflineText.message, layoutX + 194, 290, 16777215, -1);
                        if (0 == Kickabout.debugMode)
                            break drawStatus;
                    }
                    if (GameRoomHolder.ready) {
                        Spinner.draw(layoutX + 194, -65, 290);
                        if (Kickabout.debugMode != 0)
                            TitleFont.font.drawCentered(HintText.noMessages.toLowerCase(), 194 - -layoutX, 290,
                                    16777215, -1);
                    } else
                        TitleFont.font.drawCentered(HintText.noMessages.toLowerCase(), 194 - -layoutX, 290, 16777215,
                                -1);
                }
            }
            Draw.fillRectAlpha(Chat.panel.x, 4 + (Chat.panel.height + Chat.panel.y), 4 + Chat.panel.width, 24, 0, 196);
            Clip.set(Chat.panel.x + (Chat.panel.width - -2), -22914, 1 + Chat.panel.x,
                    (Chat.panel.y + (Chat.panel.height - -4) - -24),
                    (4 + (Chat.panel.height + Chat.panel.y)));
            // While Notice.ticks is above 0, Lobby.notice is centred over the chat panel in place
            // of the ticker at Marquee.offset. Java uses only the low five bits of a shift
            // distance, so width >> -1759026079 is width / 2.
            if (Notice.ticks <= 0) {
                TitleFont.font.drawString(Session.ticker.toLowerCase(), Marquee.offset + layoutX, 423, 16679959, -1);
                if (Kickabout.debugMode != 0)
                    TitleFont.font.drawCentered(Lobby.notice.toLowerCase(),
                            (Chat.panel.width >> -1759026079) + Chat.panel.x, 423, 16679959,
                            -1);
            } else
                TitleFont.font.drawCentered(Lobby.notice.toLowerCase(),
                        (Chat.panel.width >> -1759026079) + Chat.panel.x, 423, 16679959, -1);
            Sync.reset(guard + 128);
            // The shade covers the screen in both states; the reconnect text is added only for a
            // lost connection.
            if (Flags.check(100) || ConnectionState.lost) {
                Draw.shade(layoutX, 48, 450, 382);
                if (ConnectionState.lost)
                    BodyFont.font.drawWrapped(ReconnectText.message, layoutX, 48, 450, 382, 16777215, -1, 1, 1, 0);
            }
            // The base paint runs last, so it draws over everything above.
            super.paintScreen(guard, z);
        } catch (RuntimeException e) {
            throw Errors.wrap(e,
                    ("bn.A(" + guard + ',' + z + ')'));
        }
    }

    @Override
    final void clearSprites(boolean z, int guard) {
        try {
            super.clearSprites(z, 121);
            // The base clear always gets 121; only a guard under 99 also drops cachedSprites.
            if (guard < 99)
                cachedSprites = null;
        } catch (RuntimeException e) {
            throw Errors.wrap(e, "bn.C(" + z + ',' + guard + ')');
        }
    }

    @Override
    final int computeWidth(int guard, int width) {
        try {
            // The division is by zero when (-49 - guard) / 52 is 0, e.g. guard near -49, which
            // throws an ArithmeticException that is wrapped here.
            int check = 33 / ((-49 - guard) / 52);
            return super.computeWidth(-111, width);
        } catch (RuntimeException e) {
            throw Errors.wrap(e, ("bn.R(" + guard + ',' + width + ')'));
        }
    }

    /**
     * buyoutLabel and the four fields below it are set to null by releaseResources;
     * reconnectMessages is also cleared by redrawBackground.
     */
    static String buyoutLabel = "buyout at min";
    static Sprite cachedSprite = null;
    static Sprite[] backSprites;
    static Sprite[] cachedSprites;
    /**
     * Four copies of the same message with zero to three trailing dots.
     */
    static String[] reconnectMessages = { "Connection lost - attempting to reconnect",
            "Connection lost - attempting to reconnect.",
            "Connection lost - attempting to reconnect..",
            "Connection lost - attempting to reconnect..." };
    static int slotCount = 3;

}
