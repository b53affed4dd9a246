/**
 * Holds a typed entry (an index, a type code and a variant) whose instance methods compare the
 * type code with fixed values or look it up in shared tables, plus static routines for chat input
 * text, sound volume, notices, a panel image and sprite drawing. Most instance checks read only
 * this.type, while resolveWidget and toString also use this.index. Each method and the constructor
 * catches RuntimeException and rethrows what ErrorReporter.wrap returns, tagged with a short call
 * name and its arguments, where a non-null object argument shows as "{...}". Many methods take a
 * guard argument that, when it differs from a set value, makes a side call or clears shared static
 * fields such as inputHints, thresholds or friendRemoveMessage. clearStatics nulls the static
 * references and, for any guard but 140, first shows an empty notification.
 */
final class ChatLine2 {


    static String friendRemoveMessage = "Remove <%0> from friend list";
    static Tooltipper pendingWidget = null;
    static int notificationState = 0;
    /**
     * Four ascending limits, filled by the static block below; clearStatics, and isKind73Ready
     * with a guard other than -9814, set this array to null.
     */
    static int[] thresholds = new int[4];
    static Tooltipper secondaryWidget = null;
    static Handler fontHandler = null;
    static ResourceLoader sceneHandler = null;
    static String[] inputHints = new String[]{"Right-click", "Mouse wheel", "Direction keys"};
    /**
     * Type code that every isKind check, getTypeValue, getTypeRank, getTypeId and getTypeName
     * read, and that indexes the tables they use.
     */
    int type;
    int variant;
    /**
     * Index into Focus.tooltippers, the rows of TooltipGrid.cells and ItemNames.names; getTypeId
     * overwrites it with 120 for any guard other than 62.
     */
    int index;

    static {
        // Assigned out of order, but the result by index is 100, 500, 1000, 2500, so the values
        // rise with the index.
        thresholds[3] = 2500;
        thresholds[1] = 500;
        thresholds[0] = 100;
        thresholds[2] = 1000;
    }


    /**
     * Replaces the shared entry array with a new one of length count and fills it with fresh Entry
     * objects; with count 0 the array is empty and the loop does nothing, and a negative count
     * throws NegativeArraySizeException, which the catch wraps with "fn.R(count)".
     */
    static void initEntries(int count) {
        int flowFlag = Kickabout.flowFlag;
        try {
            EntryStore.setEntries(new Entry[count]);

            // The bound comes from EntryStore rather than from count, so the loop relies on
            // getEntryCount reporting the length of the array that was just set.
            for (int idx = 0; idx < EntryStore.getEntryCount(); idx++) {
                EntryStore.getEntries()[idx] = new Entry();
                // With a nonzero flowFlag the method returns after filling only index 0, leaving
                // the later slots null.
                if (flowFlag != 0) {
                    return;
                }
            }
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "fn.R(" + count + ')');
        }

    }

    /**
     * Builds a 540x140 sprite bound through ByteStream, resets the rasteriser, screen, countdown
     * ticks and frame sync, then draws the sprite back onto the restored display.
     */
    static void drawPanelImage(byte guard) {
        int flowFlag = Kickabout.flowFlag;
        try {
            Sprite panel = new Sprite(540, 140);
            ByteStream.bind(26 + guard, panel);
            Rasteriser.reset();
            Screen.clear();
            CountdownTimer.ticks = 0;
            FrameSync.update((byte) -112);
            // bg is a separate copy, so outlining it in the loop leaves the panel sprite drawn at
            // the end unchanged.
            Sprite bg = panel.copy();

            // Repeats 15 times: draws bg's outline in white at (-2, -2), then copies the 540x140
            // area at (4, 4) to (0, 0).
            for (int idx = 0; idx < 15; idx++) {
                bg.drawOutline(-2, -2, 0xFFFFFF);
                Screen.copyArea(4, 4, 0, 0, 540, 140);
                if (flowFlag != 0) {
                    return;
                }
                if (flowFlag != 0) {
                    break;
                }
            }

            // Any guard other than -128 also drops the shared sceneHandler reference.
            if (guard != -128) {
                sceneHandler = null;
            }

            Display.current.restore();
            panel.draw(0, 0);
            GraphicsState.reset(127);
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "fn.F(" + guard + ')');
        }
    }

    /**
     * Stores the new volume, rescales every active sound and music track to it, drops entries
     * whose stream has stopped, then applies the same volume to volume slots 1 and 2 and to MIDI
     * channels 1 and 2.
     */
    static void updateEntities(int volume, byte guard) {
        try {
            AudioSettings.volume = volume;
            // divides by zero for some arguments
            int div = -110 / ((67 - guard) / 54);

            for (ActiveSound sound = (ActiveSound) SoundQueue.active.first(24009); sound != null; sound = (ActiveSound) SoundQueue.active.next(33)) {
                if (sound.stream.isActive((byte) -113)) {
                    // Java masks an int shift count to its low 5 bits, so this shifts right by 8:
                    // (128 + volume * baseVolume) / 256 rounded to nearest; volume 256 with
                    // baseVolume 256 gives (128 + 65536) >> 8 = 256.
                    sound.channel.setVolume(128 + AudioSettings.volume * sound.baseVolume >> -1604941304);
                } else {
                    sound.remove((byte) -109);
                }
            }

            // The music list can be null, and only then is this pass skipped; the sound loop above
            // has no such check on SoundQueue.active.
            if (MusicQueue.tracks != null) {
                for (ActiveSound sound = (ActiveSound) MusicQueue.tracks.first(24009); sound != null; sound = (ActiveSound) MusicQueue.tracks.next(33)) {
                    if (sound.stream.isActive((byte) -113)) {
                        // Subtracting -128 adds 128, and the shift count masks to 8, so this
                        // matches the sound formula above.
                        sound.channel.setVolume(sound.baseVolume * AudioSettings.volume - -128 >> 113550408);
                    } else {
                        sound.remove((byte) -109);
                    }
                }

            }

            VolumeLevels.values[1] = volume;
            VolumeLevels.values[2] = volume;
            // The slots and MIDI channels are set only for channels 1 and 2; the MIDI part runs
            // only when a player instance exists.
            if (MidiPlayer.instance != null) {
                MidiPlayer.instance.setChannelVolume(1, volume, (byte) -85);
                MidiPlayer.instance.setChannelVolume(2, volume, (byte) -85);
            }
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "fn.Q(" + volume + ',' + guard + ')');
        }

    }

    /**
     * Puts text in the status bar and shows the notice screen; a guard below 14 also sets
     * notificationState to -13.
     */
    static void showNotification(byte guard, String text) {
        try {
            StatusBar.setMessage(true, text);
            ScreenManager.show(Screens.notice, 4, false);
            if (guard < 14)
                notificationState = -13;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "fn.I(" + guard + ',' + (text != null ? "{...}" : "null") + ')');
        }
    }

    /**
     * Writes the chat input line for the current chat mode and returns a text for the caller: null
     * when a notice replaced the input, an echo of the sender and account name when the input
     * panel stays visible, or a limit text when the line is too wide.
     */
    static String buildChatText(int guard) {
        int flowFlag = Kickabout.flowFlag;
        try {
            String result = null;
            String notice = null;
            // ~mode == -1 means mode == 0, so the team channel notice applies only in mode 0 with
            // a team set.
            if (-1 == ~ChatState.mode && LocalPlayer.team != null) {
                notice = ChatMessages.channelNotice;
            }

            // Equivalent to mode == ~guard.
            if (~ChatState.mode == guard && !Session.isActive(guard - 3194)) {
                // When flowFlag is nonzero the default template replaces the alternate one just
                // formatted, so both status branches end with the same text.
                if (Viewport.matches(AccountState.status, -39)) {
                    notice = TextFormatter.format((byte) -18, AltTemplate.text, new String[]{AccountInfo.name});
                    if (flowFlag != 0) {
                        notice = TextFormatter.format((byte) -18, DefaultTemplate.text, new String[]{AccountInfo.name});
                    }
                } else {
                    notice = TextFormatter.format((byte) -18, DefaultTemplate.text, new String[]{AccountInfo.name});
                }

                if (PopupSettings.enabled) {
                    Popup.show(null, null, 0, 2, notice, -115);
                    Overlay.update((byte) 110);
                }
            }

            // The offline notice is a fallback only: an earlier notice takes precedence, and it
            // needs both no server connection and no current lobby.
            if (notice == null && !ServerLink.connected && Lobby.current == null) {
                notice = Notices.offline;
            }

            // A notice takes the whole input line under the system prefix, and the method returns
            // null here without composing the typed text.
            if (notice != null) {
                ChatBox.setInput(0, ActiveSound.systemPrefix, notice, null, (byte) 34);
                if (flowFlag == 0) {
                    return result;
                }
            }

            String sender = NameFormatter.format(false, LocalPlayer.name);
            String line = "";
            String prefixSymbol = "|";
            int channel = ChatState.mode;
            int offset = 0;
            // Labelled block, so that mode 2 can skip the channel tag, sender and greying steps
            // and go straight to appending the typed text.
            compose: {
                if (~channel == -3) {
                    line = TextFormatter.format((byte) -18, MessageTemplates.getTemplate(), new String[]{AccountInfo.name});
                    String name = TextFormatter.format((byte) -18, Handler.targetTemplate, new String[]{sender});
                    offset = -485 + InputPanel.widget.width + (ChatPanel.widget.width + (Fonts.chat.stringWidth(name) + -Fonts.chat.stringWidth(line)));
                    if (0 > offset) {
                        offset = 0;
                    }
                    if (flowFlag == 0) {
                        break compose;
                    }
                }

                // ~channel == -1 means channel == 0; a joining label is used while no channel is
                // current but one is pending, and a current channel replaces it with a tag.
                if (~channel == -1) {
                    if (null == ChannelState.current && ChannelFlags.pending) {
                        line = "[" + ChannelLabels.joining + "] ";
                        if (ChannelRequest.pending != null && ChannelCache.entry == null) {
                            ChannelSync.run(-106);
                        }
                    }

                    if (ChannelState.current != null) {
                        if (ChannelRequest.pending != null && ChannelCache.entry == null) {
                            ChannelSync.run(-106);
                        }

                        // A custom tag is used only when the option is on and CustomTag.text is
                        // set; otherwise the tag is formatted from the channel title.
                        if (!ChannelOptions.useCustomTag || CustomTag.text == null) {
                            line = "[" + TextFormatter.format((byte) -18, ChannelTemplates.tag, new String[]{ChannelState.current.title}) + "] ";
                            if (flowFlag != 0) {
                                line = "[" + CustomTag.text + "] ";
                            }
                        } else {
                            line = "[" + CustomTag.text + "] ";
                        }

                        // Switching to 1 makes the later ChannelPrefixes lookup use the prefix for
                        // a joined channel instead of that of mode 0.
                        channel = 1;
                    }
                }

                String sep = ChatIcons.isHidden(118) ? ": " : "<img=3>: ";
                line = line + sender + sep;
                // Disabled or greyed input is wrapped in grey colour tags with a suffix, and
                // prefixSymbol is cleared so no "|" is passed to ChatBox; disabled takes priority
                // over greyed.
                if (ByteStream.disabled) {
                    line = "<col=999999>" + line + StatusTexts.disabledSuffix + "</col>";
                    prefixSymbol = "";
                    if (flowFlag != 0 && ChatFlags.greyed) {
                        line = "<col=999999>" + line + LimitTexts.text + "</col>";
                    }
                } else if (ChatFlags.greyed) {
                    line = "<col=999999>" + line + LimitTexts.text + "</col>";
                    prefixSymbol = "";
                }

                // The width is measured before the typed text is appended, so only the prefix, tag
                // and sender count toward these limits.
                int lineWidth = Fonts.chat.stringWidth(line);
                if (!ChatIcons.isHidden(119)) {
                    // A prefix wider than the panel's free width (layout width minus panel offset)
                    // sets the returned text: "Broken!" while disabled, otherwise the limit text.
                    if (ChatPanel.widget.visible && ChatLayout.width - ChatPanel.widget.offsetX < lineWidth) {
                        if (ByteStream.disabled) {
                            result = "Broken!";
                        } else {
                            result = LimitTexts.text;
                        }
                    }

                    // Reads as limitMode != 0 and maxWidth < lineWidth; the input is then
                    // truncated from position 0, except while disabled.
                    if (-1 != ~ChatPanel.widget.limitMode && ~ChatPanel.widget.maxWidth > ~lineWidth && !ByteStream.disabled) {
                        ChatInput.truncate(0);
                    }
                }
            }

            // The buffer is escaped before it joins a line that already holds colour and image
            // tags.
            line += TextEscaper.escape(InputBuffer.text.toString());
            ChatBox.setInput(offset, ChannelPrefixes.values[channel], line, prefixSymbol, (byte) 34);
            // With previews off the input panel is hidden, which also makes the return fall back
            // to result.
            if (!PreviewSettings.enabled) {
                InputPanel.widget.visible = false;
            }

            return InputPanel.widget.visible ? TextFormatter.format((byte) -18, EchoTemplate.text, new String[]{sender, AccountInfo.name}) : result;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "fn.EA(" + guard + ')');
        }
    }

    /**
     * Draws an actor at its projected screen position, either as a scaled marker or as a 96x96
     * frame image, only while the overlay is visible and the point lies within the bounds below.
     */
    static final void drawItemSprite(ModelRenderer actor, int guard) {
        int flowFlag = Kickabout.flowFlag;
        try {
            if (!Overlay.visible) {
                return;
            }
            int screenX = ScreenProjection.toScreenX(0, actor.getPrevX(1606384336));
            // The shift count masks to 16, so the high 16 bits of prevW are projected.
            int screenY = Viewport.toScreenY((byte) -64, actor.prevW >> -462052624);
            // Draws only for guard 100, and only when the 96x96 box around the point satisfies
            // screenY + 48 >= 0, screenY - 48 <= 480, screenX + 48 >= 0 and screenX - 48 <= 640.
            if (guard == 100 && -481 <= ~(screenY - 48) && -1 >= ~(48 + screenY) && 640 >= -48 + screenX && -1 >= ~(48 + screenX)) {
                // Reads as display mode 0 or detail level below 2: the marker path; the shifts
                // mask to 4, so coordinates are scaled by 16 and the size is 28 * zoom / 16, 448
                // at zoom 256.
                if (-1 == ~DisplayMode.mode || -3 < ~DetailLevel.level) {
                    Painter.drawMarker(screenX << 1314588484, screenY << 99217060, 28 * Zoom.level >> 1162048676, 11, Markers.defaultMarker);
                } else {
                    int variant = actor.variant;
                    int action = actor.animIndex;
                    // Reads as action 3 or 5 with the low byte of frameCode zero; the remaining
                    // bits, frameCode >> 8, index the stored frame.
                    if ((~action == -4 || action == 5) && -1 == ~(actor.frameCode & 255)) {
                        byte[] data;
                        if (action == 3) {
                            data = FrameData.frames[variant][actor.frameCode >> -989182840];
                            if (flowFlag != 0) {
                                data = SpriteData.frames[variant][actor.actionQueue.stage / 3][actor.frameCode >> 1332154760];
                            }
                        } else {
                            data = SpriteData.frames[variant][actor.actionQueue.stage / 3][actor.frameCode >> 1332154760];
                        }

                        // At zoom 256 the frame is drawn unscaled, centred by the 48-pixel offset.
                        if (Zoom.level == 256) {
                            Blitter.draw(data, -48 + screenX, screenY - 48, 96, 96);
                            if (flowFlag != 0) {
                                int total = 96 * Zoom.level >> 755148936;
                                int half = 48 * Zoom.level >> -81649080;
                                Blitter.drawScaled(data, screenX + -half, screenY + -half, 96, 96, total, total);
                            }
                        } else {
                            // The shifts mask to 8: at zoom 128, total = 96 * 128 / 256 = 48 and
                            // half = -24, so the 96x96 source is drawn into a 48x48 box centred on
                            // the point.
                            int total = 96 * Zoom.level >> 755148936;
                            int half = -((48 * Zoom.level) >> -81649080);
                            Blitter.drawScaled(data, screenX + half, screenY + half, 96, 96, total, total);
                        }

                        // With flowFlag 0 a stored frame ends the method; other actions, or a
                        // frame code whose low byte is nonzero, fall through to rendering.
                        if (flowFlag == 0) {
                            return;
                        }
                    }

                    // 550400 / 256 is 2150, so both branches agree at zoom 256; zoom 512 gives
                    // 1075, so the scale falls as zoom rises.
                    int scale = 256 == Zoom.level ? 2150 : 550400 / Zoom.level;
                    FrameRenderer.render(actor.variant, actor.actionQueue, actor.frameCode, false, scale);
                    Painter.drawImage(SpriteData.buffer, screenX - 48, -48 + screenY);

                }
            }
        } catch (RuntimeException e) {
            // The tag shows a non-null actor as "{...}" and a null one as "null".
            StringBuilder builder = new StringBuilder().append("fn.E(");
            if (actor != null) {
                throw ErrorReporter.wrap(e, builder.append("{...}").append(',').append(guard).append(')').toString());
            }
            throw ErrorReporter.wrap(e, builder.append("null").append(',').append(guard).append(')').toString());
        }
    }

    /**
     * True only for type 56; any guard other than -21636 first calls getTypeValue(41).
     */
    final boolean isKind56(int guard) {
        try {
            if (guard != -21636) {
                getTypeValue(41);
            }

            return 56 == this.type;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "fn.W(" + guard + ')');
        }
    }

    /**
     * ~type == -69 means type == 68.
     */
    final boolean isKind68(byte guard) {
        try {
            // divides by zero for some arguments
            int div = 96 / ((guard - 67) / 34);
            return -69 == ~this.type;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "fn.DA(" + guard + ')');
        }
    }

    /**
     * True direct returns null; type 0 reads the focus list by index, and any other type reads
     * grid row index at the column mapped from the type.
     */
    final Tooltipper resolveWidget(boolean direct) {
        try {
            return direct ? null : (0 == this.type ? Focus.tooltippers[this.index] : TooltipGrid.cells[this.index][TooltipColumns.byType[this.type]]);
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "fn.O(" + direct + ')');
        }
    }

    /**
     * True only for type 70; any guard other than 70 clears friendRemoveMessage.
     */
    final boolean isKind70(int guard) {
        try {
            if (guard != 70) {
                friendRemoveMessage = null;
            }

            return this.type == 70;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "fn.U(" + guard + ')');
        }
    }

    /**
     * True for type 55 (~type == -56) or 56; a guard below 103 first calls isKind56(24).
     */
    final boolean isKind55Or56(int guard) {
        try {
            if (guard < 103) {
                isKind56(24);
            }

            if (~this.type == -56) {
                return true;
            } else {
                return this.type == 56;
            }
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "fn.P(" + guard + ')');
        }
    }

    /**
     * Looks the type up in TypeValues.values; a type outside that array throws, and the catch
     * wraps it.
     */
    final int getTypeValue(int guard) {
        try {
            // divides by zero for some arguments
            int div = 100 % ((42 - guard) / 49);
            return TypeValues.values[this.type];
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "fn.T(" + guard + ')');
        }
    }

    /**
     * Only guard -1 gives the power-up name for the type; any other guard returns null.
     */
    final String getTypeName(byte guard) {
        try {
            return guard != -1 ? null : GameConfig.powerUpNames[this.type];
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "fn.N(" + guard + ')');
        }
    }

    /**
     * True only for type 0; any guard other than 256 first runs clearStatics(88), which nulls all
     * static references and shows an empty notification.
     */
    final boolean isKindZero(int guard) {
        try {
            if (guard != 256) {
                clearStatics(88);
            }

            return 0 == this.type;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "fn.B(" + guard + ')');
        }
    }

    /**
     * Type 57 gives 30, type 58 gives 60, every other type 0; a guard of -117 or more first calls
     * isKind70(108).
     */
    final int getTypeScale(byte guard) {
        try {
            if (guard >= -117) {
                isKind70(108);
            }

            if (57 == this.type) {
                return 30;
            } else {
                return this.type == 58 ? 60 : 0;
            }
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "fn.S(" + guard + ')');
        }
    }

    /**
     * ~type == -68 means type == 67; a guard below 63 clears inputHints.
     */
    final boolean isKind67(int guard) {
        try {
            if (guard < 63) {
                inputHints = null;
            }

            return ~this.type == -68;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "fn.L(" + guard + ')');
        }
    }

    ChatLine2(int index, int type, int variant) {
        try {
            this.index = index;
            this.type = type;
            this.variant = variant;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "fn.<init>(" + index + ',' + type + ',' + variant + ')');
        }
    }

    final boolean isKind72(int guard) {
        try {
            // divides by zero for some arguments
            int div = 107 % ((-4 - guard) / 38);
            return 72 == this.type;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "fn.G(" + guard + ')');
        }
    }

    /**
     * A false guard returns true for every type; otherwise ~type == -64 means type == 63.
     */
    final boolean isKind63(boolean guard) {
        try {
            if (!guard) {
                return true;
            } else {
                return -64 == ~this.type;
            }
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "fn.C(" + guard + ')');
        }
    }

    /**
     * The lookup uses type, so the index change for a guard other than 62 does not alter this
     * result, but it does change what later resolveWidget and toString read.
     */
    final int getTypeId(byte guard) {
        try {
            if (guard != 62) {
                this.index = 120;
            }

            return info.typeIds[this.type];
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "fn.M(" + guard + ')');
        }
    }

    /**
     * ~type == -72 means type == 71; a false guard first calls drawItemSprite with a null actor
     * and guard 63.
     */
    final boolean isKind71(boolean guard) {
        try {
            if (!guard) {
                drawItemSprite(null, 63);
            }

            return -72 == ~this.type;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "fn.BA(" + guard + ')');
        }
    }

    /**
     * Any guard other than 59 returns true regardless of type.
     */
    final boolean isKind59(int guard) {
        try {
            return guard != 59 ? true : 59 == this.type;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "fn.AA(" + guard + ')');
        }
    }

    final boolean isKind60(int guard) {
        try {
            // divides by zero for some arguments
            int div = 119 % ((45 - guard) / 54);
            return 60 == this.type;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "fn.CA(" + guard + ')');
        }
    }

    /**
     * True only for type 62; a true guard first calls resolveWidget(true), which returns null.
     */
    final boolean isKind62(boolean guard) {
        try {
            if (guard) {
                resolveWidget(true);
            }

            return this.type == 62;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "fn.H(" + guard + ')');
        }
    }

    /**
     * Looks the type up in TypeRanks.ranks; a guard below 124 clears inputHints first.
     */
    final int getTypeRank(int guard) {
        try {
            if (guard < 124) {
                inputHints = null;
            }

            return TypeRanks.ranks[this.type];
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "fn.IA(" + guard + ')');
        }
    }

    /**
     * A guard other than 58 overwrites variant with 34 before the type check.
     */
    final boolean isKind66(byte guard) {
        try {
            if (guard != 58) {
                variant = 34;
            }

            return 66 == this.type;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "fn.A(" + guard + ')');
        }
    }

    /**
     * Nulls the static references; for a guard other than 140 it first calls
     * showNotification((byte) -7, null), and since -7 is below 14 that also sets notificationState
     * to -13.
     */
    public static void clearStatics(int guard) {
        try {
            secondaryWidget = null;
            fontHandler = null;
            thresholds = null;
            if (guard != 140) {
                showNotification((byte) -7, null);
            }

            inputHints = null;
            pendingWidget = null;
            sceneHandler = null;
            friendRemoveMessage = null;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "fn.FA(" + guard + ')');
        }
    }

    /**
     * Any guard other than -32076 returns false; otherwise ~type == -62 means type == 61.
     */
    final boolean isKind61(int guard) {
        try {
            return guard != -32076 ? false : ~this.type == -62;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "fn.D(" + guard + ')');
        }
    }

    /**
     * ~type == -65 means type == 64; a guard other than 2688 first calls isKind71(false).
     */
    final boolean isKind64(int guard) {
        try {
            if (guard != 2688) {
                isKind71(false);
            }

            return ~this.type == -65;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "fn.GA(" + guard + ')');
        }
    }

    /**
     * True only for type 65; any guard other than 65 first calls drawItemSprite with a null actor
     * and guard -74.
     */
    final boolean isKind65(int guard) {
        try {
            if (guard != 65) {
                drawItemSprite(null, -74);
            }

            return this.type == 65;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "fn.HA(" + guard + ')');
        }
    }

    /**
     * True only for type 69; a true guard first calls getTypeName with guard -101, which returns
     * null.
     */
    final boolean isKind69(boolean guard) {
        try {
            if (guard) {
                getTypeName((byte) -101);
            }

            return this.type == 69;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "fn.V(" + guard + ')');
        }
    }

    /**
     * Needs both type 73 and Features.isAvailable to return true; a guard other than -9814 clears
     * thresholds.
     */
    final boolean isKind73Ready(int guard) {
        try {
            if (guard != -9814) {
                thresholds = null;
            }

            if (this.type != 73) {
                return false;
            } else {
                return Features.isAvailable((byte) 65);
            }
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "fn.K(" + guard + ')');
        }
    }

    /**
     * A true guard returns true regardless of type; otherwise true for type 54 or 56.
     */
    final boolean isKind54Or56(boolean guard) {
        try {
            if (guard) {

                return true;
            } else {
                if (54 == this.type) {
                    return true;
                } else {
                    return 56 == this.type;
                }
            }
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "fn.J(" + guard + ')');
        }
    }

    @Override
    public final String toString() {
        try {
            // Item name by index followed by the power-up name for the type in brackets; an index
            // or type outside either array throws and is wrapped with "fn.toString()".
            return ItemNames.names[this.index] + " [" + GameConfig.powerUpNames[this.type] + "]";
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "fn.toString()");
        }
    }
}
