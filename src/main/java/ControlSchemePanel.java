/**
 * Builds and drives one row of a profile table: a full profile row, a header row or a text row,
 * all from the same widget. The Profile constructor places two buttons and one Slot per loadout
 * item in fixed columns, then clears pending; rows built from only widths or only a string keep
 * pending set, which skips all profile logic. Each frame, updateButtons recomputes which buttons
 * are enabled from Keyboard.current, the Profile and global input state, then acts on any click.
 * drawPanel paints the row in whichever mode its fields select, finding column positions from
 * running sums of the first seven entries of layoutOffsets. Every method rethrows runtime failures
 * through ErrorWrapper, tagged with its arguments.
 */
final class ControlSchemePanel extends Widget
{
    /**
     * Text shown by a label row; hasText clears it when called with a check other than 15377.
     */
    private String label;
    /**
     * Column widths, where entry n is the width of column n; a column's left edge is screenX plus
     * the sum of earlier entries, and centred content adds half the column's own width.
     */
    private int[] layoutOffsets;
    static String controlSchemeHint = "Either of these control schemes can be used in game.";
    static int menuOffset;
    static double ratio;
    static int unusedIndex = -1;
    private Handler secondaryButton;
    private Profile profile;
    private Handler primaryButton;
    /**
     * One slot per loadout item id, in the same order; updateButtons refreshes them only when
     * asked.
     */
    private Slot[] slots;
    /**
     * True for bare, header and label rows, and false only once the Profile constructor has
     * finished; while it is true, updateButtons does nothing and drawPanel skips the profile row.
     */
    private boolean pending;

    final void updateButtons(int check, boolean refreshSlots)
    {
        // Read once; a nonzero value stops the slot loop after its first pass.
        int flowFlag = Kickabout.flowFlag;
        try
        {
            if(!pending)
            {
                boolean actionLocked = Selector.isActive(15137) && !Input.isAvailable((byte) 19);
                // Both buttons share the global guards: clock busy, fullscreen, mouse grab, action
                // lock, rejected name, and a flagged or locked profile. The secondary also needs a
                // limit and a profile that is not busy; the primary needs a session id and a name
                // not yet accepted.
                secondaryButton.enabled = !Clock.isBusy(100) && !Fullscreen.active && !Mouse.grabbed && !actionLocked && !Keyboard.current.isRejected(1, profile.name) && profile.hasLimit && !profile.flagged && !profile.locked && !profile.busy;
                primaryButton.enabled = !Clock.isBusy(100) && !Fullscreen.active && !Mouse.grabbed && !actionLocked && !Keyboard.current.isRejected(1, profile.name) && -1 != profile.sessionId && !profile.flagged && !profile.locked && !Keyboard.current.isAccepted(profile.name, (byte) -79);
                if(refreshSlots)
                {
                    for(int idx = 0; idx < slots.length; idx++)
                    {
                        slots[idx].refresh((byte) 30);
                        if(flowFlag != 0)
                            break;
                    }

                }
                // A click re-checks its conditions in priority order, so when several fail, the
                // first decides the cursor and sound: rejection, then acceptance, then keyboard
                // not ready, then no free slot, then too few points. Only when all pass, with
                // points at least the requirement, is Inventory.select called.
                if(primaryButton.clickState == 1)
                {
                    // With check equal to 0, check ^ 1 here and check + 1 below both pass 1, the
                    // same value the enabled checks use.
                    if(Keyboard.current.isRejected(check ^ 1, profile.name))
                    {
                        Cursor.show((byte) 126, 31);
                        Sound.play(53, check - 9);
                    } else
                    if(Keyboard.current.isAccepted(profile.name, (byte) -79))
                    {
                        Cursor.show((byte) 126, 3);
                        Sound.play(53, -3);
                    } else
                    if(!Keyboard.current.isReady(-3))
                    {
                        Cursor.show((byte) 126, 6);
                        Sound.play(53, 34);
                    } else
                    if(Keyboard.current.getSlot(-1) == -1)
                    {
                        Cursor.show((byte) 126, 2);
                        Sound.play(53, 112);
                    } else
                    if(profile.requirement <= Keyboard.current.points)
                    {
                        Inventory.select(-45, profile);
                    } else
                    {
                        Cursor.show((byte) 126, 4);
                        Sound.play(53, 9);
                    }
                }
                // Secondary clicks branch on acceptance first. When not accepted, a rejection
                // wins, then points must reach the limit, then readiness and a free slot lead to
                // Tooltip.select. When accepted, reaching the limit is enough for Focus.select.
                // Cursor 4 marks too few points in every branch.
                if(secondaryButton.clickState == 1)
                {
                    if(!Keyboard.current.isAccepted(profile.name, (byte) -79))
                    {
                        if(Keyboard.current.isRejected(check + 1, profile.name))
                        {
                            Cursor.show((byte) 126, 31);
                            Sound.play(53, 54);
                        } else
                        if(profile.limit <= Keyboard.current.points)
                        {
                            if(!Keyboard.current.isReady(-3))
                            {
                                Cursor.show((byte) 126, 6);
                                Sound.play(53, 111);
                            } else
                            if(Keyboard.current.getSlot(-1) != -1)
                            {
                                Tooltip.select((byte) -123, profile);
                            } else
                            {
                                Cursor.show((byte) 126, 2);
                                Sound.play(53, 40);
                            }
                        } else
                        {
                            Cursor.show((byte) 126, 4);
                            Sound.play(53, -12);
                        }
                    } else
                    if(profile.limit <= Keyboard.current.points)
                    {
                        Focus.select(profile, 255);
                    } else
                    {
                        Cursor.show((byte) 126, 4);
                        Sound.play(53, -113);
                    }
                }
            }
            // A nonzero check calls loadArchive with threshold 84, which is below 111, so it
            // returns null before using the null loader.
            if(check != 0)
                loadArchive(null, 41, 84);
        }
        catch(RuntimeException runtimeexception)
        {
            // Wraps any runtime failure with a signature string holding the arguments; the other
            // methods do the same, showing references only as {...} or null.
            throw ErrorWrapper.wrap(runtimeexception, (new StringBuilder()).append("jr.A(").append(check).append(',').append(refreshSlots).append(')').toString());
        }
    }

    final boolean hasText(int check)
    {
        try
        {
            // A check other than 15377 clears the label first, so such a call returns false;
            // otherwise the result is true only for a pending row that still holds a label.
            if(check != 15377)
                label = null;
            if(!pending)
                return false;
            return label != null;
        }
        catch(RuntimeException runtimeexception)
        {
            throw ErrorWrapper.wrap(runtimeexception, (new StringBuilder()).append("jr.E(").append(check).append(')').toString());
        }
    }

    final void drawPanel(int check, int section)
    {
        int flowFlag = Kickabout.flowFlag;
        try
        {
            // Skips drawing when the row lies wholly outside the vertical clip: its top below
            // clipBottom, or its bottom (screenY plus height) above clipTop.
            if(Screen.clipBottom < screenY)
                return;
            if(screenY - -height < Screen.clipTop)
                return;
            CountdownTimer stats = new CountdownTimer();
            // Any nonzero check clears the shared hint string.
            if(check != 0)
                controlSchemeHint = null;
            if(!pending)
            {
                // Filled from the profile's loadout, with allowed set from the rejection check,
                // before any row text is read from it.
                stats.load((byte) -81, profile.loadout);
                stats.allowed = !Keyboard.current.isRejected(1, profile.name);
            }
            int rowX = screenX;
            if(!pending)
            {
                boolean member = stats.check((byte) -107, !Region.isLocal(-1)) && Session2.isMember((byte) 1);
                Tooltipper tooltipper = TooltipSource.find(stats, 0, member);
                // Passing -97 keeps showTip from changing menuOffset.
                if(null == tooltipper)
                    showTip(rowX - -19 + 1, -97, screenY - -4 + 23);
                else
                    tooltipper.drawAt(rowX + 1, screenY + 4);
                // the odd shift counts in this method all reduce to >> 1
                font.drawString(stats.getText(100), rowX + 45, screenY + (height >> 369978849) + 4, textColor, -1);
                int col1X = rowX + layoutOffsets[0];
                // Status banner near the bottom of column 1: accepted in green, otherwise rejected
                // in red, otherwise pending in yellow; when none of these apply, no banner is
                // drawn.
                if(Keyboard.current.isAccepted(profile.name, (byte) -79))
                    Fonts.main.drawLabel(Labels2.acceptedText.toUpperCase(), col1X - 10, -7 + (height + screenY), 0x66ee66, -1);
                else
                if(Keyboard.current.isRejected(1, profile.name))
                    Fonts.main.drawLabel(Settings.rejectedText.toUpperCase(), col1X - 10, screenY + height - 7, 0xff6666, -1);
                else
                if(Keyboard.current.isPending(0x773c, profile.name))
                    Fonts.main.drawLabel(Strings2.pendingText.toUpperCase(), col1X - 10, screenY + height - 7, 0xffff44, -1);
                font.drawString(Icons.names[stats.iconIndex], col1X + 12, screenY + (height >> 1438383585) - -4, textColor, -1);
                int colX = col1X + layoutOffsets[1];
                int statX = colX + 7;
                // Three stat rows 15 pixels apart, at screenY + 5, + 20 and + 35. Row 0 passes a
                // value of 0, while rows 1 and 2 pass secondStat and thirdStat, each with its own
                // bonus call.
                for(int row = 0; row < 3; row++)
                {
                    int rowY = 5 + screenY + 15 * row;
                    int value = 0;
                    if(row != 0)
                        value = row == 1 ? stats.secondStat : stats.thirdStat;
                    int bonus = row == 0 ? stats.firstBonus(true, Messages.get(-113)) : row != 1 ? stats.thirdBonus((byte) -51, Messages.get(-112)) : stats.secondBonus(5205, Messages.get(87));
                    // Stats draw highlighted when the row is hovered or section is 2.
                    Button.drawStat(statX, rowY, value, row, hovered || section == 2, bonus);
                    if(flowFlag != 0)
                        break;
                }

                colX += layoutOffsets[2];
                // An empty loadout shows the none text centred in column 3, where the slots would
                // otherwise sit.
                if(profile.loadout.itemIds.length == 0)
                    Graphics.largeFont.drawCentered(Counters.noneText, colX + (layoutOffsets[3] >> 890221121), screenY + (height >> -810517279) + 4, 0xffffff, -1);
                int col4X = colX + layoutOffsets[3];
                // Column 4 shows the status name, or the highlight text in red when the profile is
                // flagged.
                if(!profile.flagged)
                    font.drawCentered(Colors.names[profile.statusIndex], col4X + (layoutOffsets[4] >> 1731208993), screenY + (height >> -1315421599) + 4, textColor, -1);
                else
                    font.drawCentered(Highlights.text, col4X + (layoutOffsets[4] >> 1527501217), screenY + (height >> -206018143) + 4, 0xff0000, -1);
                int col5X = col4X + layoutOffsets[4];
                // Requirement and limit sit 7 pixels above the vertical middle, in columns 5 and
                // 6, the same columns the two buttons are centred on.
                font.drawCentered(NumberFormatter.format(profile.requirement, 26300), col5X + (layoutOffsets[5] >> -615574623), screenY + (height >> -1009376895) - 7, textColor, -1);
                int col6X = col5X + layoutOffsets[5];
                // -1 stands for no limit and selects the empty text; a profile limit of -1 with
                // hasLimit set would show the same.
                int limit = -1;
                if(profile.hasLimit)
                    limit = profile.limit;
                String limitText = limit == -1 ? Widget.emptyText : NumberFormatter.format(limit, 26300);
                font.drawCentered(limitText, col6X + (layoutOffsets[6] >> -1638591), screenY + (height >> 564185633) - 7, textColor, -1);
                // When flowFlag is zero each drawing mode returns after it draws, so a profile row
                // never reaches the header or label branches.
                if(flowFlag == 0)
                    return;
            }
            if(layoutOffsets != null)
            {
                // Header rows pass x as column 3's left edge minus 30 and y as screenY + 23; after
                // showTip subtracts 19 and 23, the frame lands at column 3 minus 49, level with
                // the row's top.
                showTip(layoutOffsets[1] + (layoutOffsets[0] + screenX + (layoutOffsets[2] - 30)), -96, screenY - -23);
                if(flowFlag == 0)
                    return;
            }
            if(label != null)
            {
                // A 320 by 27 rounded box, 23 pixels below the top and horizontally centred by
                // (width - 320) / 2, is drawn opaque, then again at alpha 160, with the label
                // centred at screenY + 42. For width 400 the box starts 40 pixels right of
                // screenX.
                Screen.fillRounded(screenX + (-320 + width >> -1978929919), 23 + screenY, 320, 27, 8, 0x10101);
                Screen.fillRoundedAlpha((-320 + width >> 551736129) + screenX, screenY - -23, 320, 27, 8, 0x10101, 160);
                Graphics.largeFont.drawCentered(label, screenX - -(width >> -758898303), screenY + 42, 0xffffff, -1);
                return;
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw ErrorWrapper.wrap(runtimeexception, (new StringBuilder()).append("jr.D(").append(check).append(',').append(section).append(')').toString());
        }
    }

    /**
     * Draws a frame so that a call with (rowX + 20, screenY + 27), as drawPanel makes, lands at
     * (rowX + 1, screenY + 4), the same spot a tooltipper draws at.
     */
    static final void showTip(int x, int check, int y)
    {
        try
        {
            // Any check above -16 also sets menuOffset to -60; drawPanel's -97 and -96 do not.
            if(check > -16)
                menuOffset = -60;
            // Picks one of six frames by scaling the random value mod 600 by 6/600: a remainder of
            // 0 to 99 gives frame 0, and 500 to 599 gives frame 5.
            int frame = (int)(Rng.next(75) % 600L) * 6 / 600;
            Sprites.frames[frame].draw(x - 19, y - 23);
        }
        catch(RuntimeException runtimeexception)
        {
            throw ErrorWrapper.wrap(runtimeexception, (new StringBuilder()).append("jr.J(").append(x).append(',').append(check).append(',').append(y).append(')').toString());
        }
    }

    static final Archive loadArchive(ResourceLoader loader, int id, int threshold)
    {
        try
        {
            // Thresholds below 111 return null without touching the loader; a missing file also
            // yields null.
            if(threshold < 111)
                return null;
            byte data[] = loader.getFileData(0, id);
            if(data == null)
                return null;
            return new Archive(data);
        }
        catch(RuntimeException runtimeexception)
        {
            throw ErrorWrapper.wrap(runtimeexception, (new StringBuilder()).append("jr.K(").append(loader != null ? "{...}" : "null").append(',').append(id).append(',').append(threshold).append(')').toString());
        }
    }

    public static void resetStatics(int check)
    {
        try
        {
            // Clears the hint string whatever check is.
            controlSchemeHint = null;
            // The ratio is left alone only when check is -25734.
            if(check != -25734)
                ratio = 0.9598598751940521D;
        }
        catch(RuntimeException runtimeexception)
        {
            throw ErrorWrapper.wrap(runtimeexception, (new StringBuilder()).append("jr.I(").append(check).append(')').toString());
        }
    }

    private ControlSchemePanel()
    {
        try
        {
            // Bare panel: pending, with no label or offsets, so hasText returns false and
            // drawPanel draws nothing.
            pending = true;
        }
        catch(RuntimeException runtimeexception)
        {
            throw ErrorWrapper.wrap(runtimeexception, "jr.<init>()");
        }
    }

    ControlSchemePanel(String text)
    {
        try
        {
            // Label row: pending keeps updateButtons inert and lets drawPanel draw the centred
            // text box.
            label = text;
            pending = true;
        }
        catch(RuntimeException runtimeexception)
        {
            throw ErrorWrapper.wrap(runtimeexception, (new StringBuilder()).append("jr.<init>(").append(text != null ? "{...}" : "null").append(')').toString());
        }
    }

    ControlSchemePanel(int offsets[])
    {
        try
        {
            pending = true;
            // Header row: drawPanel draws only the frame near column 3; the array is stored by
            // reference, not copied.
            layoutOffsets = offsets;
        }
        catch(RuntimeException runtimeexception)
        {
            throw ErrorWrapper.wrap(runtimeexception, (new StringBuilder()).append("jr.<init>(").append(offsets != null ? "{...}" : "null").append(')').toString());
        }
    }

    ControlSchemePanel(Profile profile, int offsets[])
    {
        int flowFlag = Kickabout.flowFlag;
        try
        {
            if((ControlSchemePanel) Settings.queue.peek((byte) 126) == null)
                new ControlSchemePanel();
            // A height of 50 fixes centreY at 25 and sets the middle that drawPanel uses for its
            // text.
            height = 50;
            this.profile = profile;
            layoutOffsets = offsets;
            FontSet fontset;
            // Connection modes 1 to 3 use the main font; any other mode uses the theme font.
            if(Connection.mode == 3 || Connection.mode == 2 || Connection.mode == 1)
                fontset = Fonts.main;
            else
                fontset = Theme.font;
            primaryButton = Button.create(ButtonSpriteSet.label, 0x6cbde8, fontset, 50, true);
            secondaryButton = Button.create(ButtonSpriteAlt.label, 0x6cbde8, fontset, 50, true);
            addChild((byte) -117, primaryButton);
            addChild((byte) -120, secondaryButton);
            primaryButton.top = 20 + screenY;
            // Primary sits 25 pixels left of column 5's centre, and secondary 25 pixels left of
            // column 6's centre. With offsets {10,20,30,40,50,60,70}: primary left = 150 + 30 - 25
            // = 155, and secondary left = 210 + 35 - 25 = 220.
            primaryButton.left = -25 + ((layoutOffsets[5] >> 1642844673) + (layoutOffsets[3] + layoutOffsets[2] + layoutOffsets[1])) + (layoutOffsets[0] + layoutOffsets[4]);
            // Clearing pending here turns on button updates and profile-row drawing.
            pending = false;
            secondaryButton.left = -25 + (layoutOffsets[6] >> 827770497) + (layoutOffsets[2] + layoutOffsets[0] + (layoutOffsets[1] - (-layoutOffsets[3] - layoutOffsets[4])) + layoutOffsets[5]);
            secondaryButton.top = 20;
            // The horizontal centre of column 3, where the loadout slots sit; centreY is the
            // vertical centre, 25 for a height of 50.
            int centreX = (layoutOffsets[3] >> 269920609) + layoutOffsets[2] + (layoutOffsets[1] + layoutOffsets[0]);
            int centreY = height >> 1641326273;
            // Slots mirror the loadout item ids in order; each id indexes ItemDefs.definitions.
            slots = new Slot[profile.loadout.itemIds.length];
            for(int idx = 0; idx < slots.length; idx++)
            {
                ItemDef def = ItemDefs.definitions[profile.loadout.itemIds[idx]];
                Slot slot = new Slot(def, true);
                int slotX = centreX;
                int slotY = centreY;
                // A nonzero flowFlag ends construction after the first Slot is created, before
                // that slot is placed or stored.
                if(flowFlag != 0)
                    return;
                // Two items sit at centre -10 and +10. Three form a triangle: idx 0 at (-10, +10),
                // idx 1 at (0, -10), and idx 2 at (+10, +10), since 2 / 2 is 1. Any other count
                // places every slot at the centre.
                if(profile.loadout.itemIds.length == 2)
                {
                    slotX = -10 + slotX + 20 * idx;
                } else
                if(profile.loadout.itemIds.length == 3)
                {
                    if(idx != 1)
                    {
                        slotX = 20 * (idx / 2) + (-10 + slotX);
                        slotY += 10;
                    } else
                    {
                        slotY -= 10;
                    }
                }
                // Centres the slot on (slotX, slotY) using half its content width and half its height.
                slot.left = -(slot.contentWidth >> -1399378655) + slotX;
                slot.top = -(slot.height >> 1653906465) + slotY;
                addChild((byte) -106, slot);
                slots[idx] = slot;
            }

        }
        catch(RuntimeException runtimeexception)
        {
            throw ErrorWrapper.wrap(runtimeexception, (new StringBuilder()).append("jr.<init>(").append(profile != null ? "{...}" : "null").append(',').append(offsets != null ? "{...}" : "null").append(')').toString());
        }
    }

}
