/*
 * Builds the option list for one player entry in a game room, and then acts on the option the user
 * picks. The constructor stores the entry's player id, account name, label, room slot, mode and
 * optional extra data, and creates an OptionMenu. refreshButtons, refreshModeStatus,
 * sendStatusRequest, sendStatusMessages and onStateChanged each add options to that menu, and
 * every option carries a small integer action code. updateFromServer reads the picked code and
 * passes it to handleAction, showMessage, handleCommand and tryCreateSession, and each of these
 * acts only on its own codes. Static helpers turn coordinates into angles, apply launch settings
 * to shared static holders and reset shared static state. Each method wraps a RuntimeException
 * with ErrorTracker together with its arguments.
 */
import java.io.IOException;

/**
 * Each instance belongs to one player entry, but the static fields such as currentTarget,
 * activeView and modeNames are shared by every instance.
 */
final class GameRoomHolder
{
    /**
     * Names the room for RoomDirectory.find and for the room, slot and seat commands in
     * handleAction.
     */
    int sessionSlot;
    
    /**
     * Handles only action code 17, which sendStatusRequest attaches to its status option; it
     * returns false for every other code.
     */
    private boolean tryCreateSession(final int guard, final int value, final int action) {
        try {
            // The new GameSession replaces whatever SessionHolder.active held before. It is built
            // from the host's display, cache, textures and settings, the shared input, font and
            // sound objects, and this entry's account name and player id.
            if (action == 17) {
                SessionHolder.active = new GameSession(this.host.display, this.host.cache, this.host.textures, this.host.settings, value, ModeState.defaultOptions, AppletContext.canvas, KeyboardInput.instance, MouseInput.instance, FontStore.defaultFont, SoundSystem.player, this.accountName, this.playerId);
                return true;
            }
            // updateFromServer passes noneAction - 8983, so the flag stays untouched only when
            // noneAction is -2 (-2 - 8983 = -8985); any other value clears suppressed.
            if (guard != -8985) {
                GameRoomHolder.suppressed = false;
            }
            return false;
        }
        catch (RuntimeException runtimeException) {
            // The message is the method tag plus the raw arguments, so the wrapped trace shows the
            // input that failed; every method here follows this pattern.
            throw ErrorTracker.wrap(runtimeException, "uv.H(" + guard + ',' + value + ',' + action + ')');
        }
    }
    
    // Angle of the point (x, y) in fixed-point units, where 4096 is half a turn.
    static final int fixedPointScale(final int y, final int x, final byte guard) {
        try {
            // scaledValue passes 2, so that path leaves the shared currentTarget alone; any other
            // guard clears it.
            if (guard != 2) {
                GameRoomHolder.currentTarget = null;
            }
            // On the vertical axis the answer needs no table lookup. ~y <= -1 means y >= 0, so y =
            // 0 gives 0, y = 5 gives 2048 (a quarter turn) and y = -5 gives -2048.
            if (0 == x) {
                return (-1 == ~y) ? 0 : ((~y <= -1) ? 2048 : -2048);
            }
            // ~x > -1 means x < 0, the left half-plane. The table is given non-negative arguments,
            // and the result is mirrored around 4096 here. For example, x = -5 with y = 0 returns
            // 4096. With guard 2, guard ^ 0x2c0f equals 11277, the same constant used in the other
            // calls.
            if (~x > -1) {
                return (0 == y) ? 4096 : ((~y <= -1) ? (-TrigTable.arcTangent(y, 11277, -x) + 4096) : (TrigTable.arcTangent(-y, guard ^ 0x2c0f, -x) - 4096));
            }
            // Right half-plane (x > 0): the y = 0 case gives 0, and a negative y is made positive
            // for the lookup and the result is negated, so the angle has the sign of y.
            return (0 == y) ? 0 : ((~y <= -1) ? TrigTable.arcTangent(y, 11277, x) : (-TrigTable.arcTangent(-y, 11277, x)));
        }
        catch (RuntimeException runtimeException) {
            throw ErrorTracker.wrap(runtimeException, "uv.F(" + y + ',' + x + ',' + guard + ')');
        }
    }
    
    static final int scaledValue(final boolean guard, final int y, final int x) {
        try {
            // A false guard sets the shared stateCode to -64 before the angle is computed.
            if (!guard) {
                GameRoomHolder.stateCode = -64;
            }
            // Guard 2 keeps fixedPointScale from clearing currentTarget; the raw angle is then
            // converted by AngleMath.convert.
            return AngleMath.convert(fixedPointScale(y, x, (byte)2), -25147);
        }
        catch (RuntimeException runtimeException) {
            throw ErrorTracker.wrap(runtimeException, "uv.G(" + guard + ',' + y + ',' + x + ')');
        }
    }
    
    private final String resolveLabel(final int guard) {
        try {
            // Callers that want the name pass -26719; refreshModeStatus passes 126, gets null and
            // ignores it.
            if (guard != -26719) {
                return null;
            }
            // The stored label is preferred only while it is set and Kickabout.flowFlag is 0.
            // Otherwise the account name is used, and that can itself be null.
            return (null != this.label && Kickabout.flowFlag == 0) ? this.label : this.accountName;
        }
        catch (RuntimeException runtimeException) {
            throw ErrorTracker.wrap(runtimeException, "uv.K(" + guard + ')');
        }
    }
    
    final void sendToggle(final boolean open, final boolean requestStatus) {
        try {
            // Enables or disables entry 47 of the menu according to open.
            this.packetSender.setEnabled(47, open);
            // Passing 97 adds the status option but keeps currentMode unchanged.
            if (requestStatus) {
                this.sendStatusRequest(97);
            }
        }
        catch (RuntimeException runtimeException) {
            throw ErrorTracker.wrap(runtimeException, "uv.L(" + open + ',' + requestStatus + ')');
        }
    }
    
    final void refreshButtons(final boolean acceptInvite, final int guard) {
        try {
            final int flowFlag = Kickabout.flowFlag;
            options: {
                // Options are added only for another player's entry with a known account name,
                // while a shared target room exists and the connection check passes.
                // handleAction's call with guard -126 checks isOnline(-3).
                if (null != this.accountName && this.playerId != LocalPlayer.id && GameRoomHolder.currentTarget != null && ConnectionState.isOnline(123 + guard)) {
                    // The same player id is looked up in two contact sources; either result, or
                    // both, can be null.
                    final ContactEntry friend = FriendLookup.find(this.playerId, false);
                    final ContactEntry blocked = BlockLookup.find(guard ^ 0x7a15, this.playerId);
                    final String displayName = this.resolveLabel(-26719);
                    // The first lookup is tested here, before the second, and when flowFlag is 0 a
                    // hit here ends the method without reaching the second-lookup options.
                    if (null != blocked) {
                        // -1 < ~hostIndex means hostIndex < 0, so a locked target with no host
                        // index gets no options at all.
                        if (GameRoomHolder.currentTarget.locked && -1 < ~GameRoomHolder.currentTarget.hostIndex) {
                            break options;
                        }
                        // Action code 1 is handled by PlayerCommand in handleAction.
                        this.packetSender.addOption(0, 1, TextFormat.substitute((byte)(-18), RoomText.blockedOption, new String[] { displayName }));
                        if (flowFlag == 0) {
                            break options;
                        }
                    }
                    // ~playerCount > ~capacity means playerCount < capacity, so options appear
                    // only while the open target still has a free place.
                    if (null != friend && GameRoomHolder.currentTarget.open && ~GameRoomHolder.currentTarget.playerCount > ~GameRoomHolder.currentTarget.capacity) {
                        // An outgoing request already pending offers only the code-1 option when
                        // flowFlag is 0.
                        if (friend.pendingOutgoing) {
                            this.packetSender.addOption(0, 1, TextFormat.substitute((byte)(-18), PendingText.option, new String[] { displayName }));
                            if (flowFlag == 0) {
                                break options;
                            }
                        }
                        // Without acceptInvite, or with no incoming request, the code-0 option is
                        // offered. With a nonzero flowFlag, accept (0) and decline (1) are added
                        // after it as well.
                        if (!acceptInvite || !friend.pendingIncoming) {
                            this.packetSender.addOption(0, 0, TextFormat.substitute((byte)(-18), InviteText.option, new String[] { displayName }));
                            if (flowFlag != 0) {
                                this.packetSender.addOption(0, 0, TextFormat.substitute((byte)(-18), AcceptText.option, new String[] { displayName }));
                                this.packetSender.addOption(0, 1, TextFormat.substitute((byte)(-18), DeclineText.option, new String[] { displayName }));
                            }
                        }
                        else {
                            // An incoming request combined with acceptInvite offers accept (code
                            // 0) and decline (code 1), both of which are routed to handleAction.
                            this.packetSender.addOption(0, 0, TextFormat.substitute((byte)(-18), AcceptText.option, new String[] { displayName }));
                            this.packetSender.addOption(0, 1, TextFormat.substitute((byte)(-18), DeclineText.option, new String[] { displayName }));
                        }
                    }
                }
            }
            // Any nonzero guard also clears the shared activeView, and that includes
            // handleAction's -126.
            if (guard == 0) {
                return;
            }
            GameRoomHolder.activeView = null;
        }
        catch (RuntimeException runtimeException) {
            throw ErrorTracker.wrap(runtimeException, "uv.P(" + acceptInvite + ',' + guard + ')');
        }
    }
    
    static final void sendHelperCommand(final int x, final byte guard, final int y) {
        try {
            // Division by zero here rejects some guard values.
            final int check = -112 % ((guard - 14) / 60);
            // Fills a region through RegionHelper with the fixed first argument 31 and a last
            // argument of 0. Integer division truncates toward zero, so the check above throws for
            // guard -45 to 73, and the ArithmeticException is wrapped below.
            RegionHelper.fillRegion(31, x, y, 0);
        }
        catch (RuntimeException runtimeException) {
            throw ErrorTracker.wrap(runtimeException, "uv.M(" + x + ',' + guard + ',' + y + ')');
        }
    }
    
    final void sendStatusRequest(final int guard) {
        try {
            // ~a != ~b is the same test as a != b, so the local player's own entry gets no status
            // option.
            if (null != this.accountName && ~LocalPlayer.id != ~this.playerId) {
                final String displayName = this.resolveLabel(-26719);
                // Code 17 makes tryCreateSession start a new GameSession.
                this.packetSender.addOption(0, 17, TextFormat.substitute((byte)(-18), StatusText.option, new String[] { displayName }));
            }
            // Only a guard of -11 or less overwrites currentMode; sendToggle passes 97.
            if (guard <= -11) {
                this.currentMode = -59;
            }
        }
        catch (RuntimeException runtimeException) {
            throw ErrorTracker.wrap(runtimeException, "uv.C(" + guard + ')');
        }
    }
    
    private final boolean handleCommand(final int action, final int guard, final int value) {
        try {
            final int flowFlag = Kickabout.flowFlag;
            // Division by zero here rejects some guard values.
            final int check = -30 % ((guard - 2) / 48);
            // Action 8, the profile-view option from sendStatusMessages, skips every test and goes
            // straight to ViewCommand. When flowFlag is 0, each matched code returns right after
            // its command; a nonzero flowFlag lets control fall through to later tests.
            if (action != 8) {
                // ~action == -19 means action 18, the profile-link option.
                if (~action == -19) {
                    ProfileCommand.open(this.accountName, (byte)(-70), this.playerId);
                    if (flowFlag == 0) {
                        return true;
                    }
                }
                if (action == 11) {
                    ModeCommand.run(-100, 0, this.currentMode, value);
                    if (flowFlag == 0) {
                        return true;
                    }
                }
                // -13 != ~action means action != 12. Code 12, the mode intro option from
                // onStateChanged, jumps past this block to the ModeCommand call with 11 and 1.
                if (-13 != ~action) {
                    if (action == 13) {
                        ModeCommand.run(63, 2, this.currentMode, value);
                        if (flowFlag == 0) {
                            return true;
                        }
                    }
                    if (-15 == ~action) {
                        LobbyScreen.open((byte)(-122));
                        if (flowFlag == 0) {
                            return true;
                        }
                    }
                    if (20 == action) {
                        MenuScreen.show(0);
                        if (flowFlag == 0) {
                            return true;
                        }
                    }
                    // Any code other than 19 that reaches this point is not handled here and
                    // returns false with no side effect.
                    if (-20 != ~action) {
                        return false;
                    }
                    // Code 19 sends the int array that sendStatusMessages last stored, along with
                    // the current mode.
                    ExtraCommand.send(this.playerId, this.accountName, (byte)127, this.currentMode, this.extraData);
                    if (flowFlag == 0) {
                        return true;
                    }
                }
                // Reached by code 12, and with a nonzero flowFlag also by code 19. The current
                // mode and value are passed on.
                ModeCommand.run(11, 1, this.currentMode, value);
                if (flowFlag == 0) {
                    return true;
                }
            }
            // Reached by code 8. With a nonzero flowFlag it is also reached by codes that fell
            // through above.
            ViewCommand.open(this.playerId, this.accountName, (byte)88);
            return true;
        }
        catch (RuntimeException runtimeException) {
            throw ErrorTracker.wrap(runtimeException, "uv.D(" + action + ',' + guard + ',' + value + ')');
        }
    }
    
    static final void applyConfig(final int guard, final int port, final boolean debug, final int affiliateId, final int worldId, final boolean member, final int languageId, final int quality, final LaunchSource source, final int revision, final long sessionId, final int modeType, final int volume, final String address) {
        try {
            // Quality and volume are wrapped in fresh ConfigValue objects; the other settings are
            // stored as plain values in their static holders.
            DisplayOptions.quality = new ConfigValue(quality);
            SoundOptions.volume = new ConfigValue(volume);
            ClientInfo.revision = revision;
            DebugOptions.enabled = debug;
            ServerInfo.port = port;
            WorldInfo.id = worldId;
            // Only a guard above 119 skips this nested call.
            if (guard <= 119) {
                applyConfig(39, 24, true, 46, 63, true, -76, 49, null, 107, -22L, -59, -43, null);
            }
            MemberStatus.member = member;
            SessionInfo.languageId = languageId;
            AffiliateInfo.id = affiliateId;
            SessionInfo.sessionId = sessionId;
            ModeInfo.type = modeType;
            LaunchParams.source = source;
            SiteInfo.address = address;
            // source must be non-null at this point, because its cacheFile is read. When a cache
            // file is present it is opened as a BufferedFile.
            if (LaunchParams.source.cacheFile != null) {
                try {
                    CacheStore.file = new BufferedFile(LaunchParams.source.cacheFile, 64, 0);
                }
                catch (IOException ex) {
                    // The IOException is turned into a RuntimeException carrying its text, so that
                    // the outer catch wraps it as well.
                    throw new RuntimeException(ex.toString());
                }
            }
        }
        catch (RuntimeException runtimeException) {
            throw ErrorTracker.wrap(runtimeException, "uv.B(" + guard + ',' + port + ',' + debug + ',' + affiliateId + ',' + worldId + ',' + member + ',' + languageId + ',' + quality + ',' + ((source != null) ? "{...}" : "null") + ',' + revision + ',' + sessionId + ',' + modeType + ',' + volume + ',' + ((address != null) ? "{...}" : "null") + ')');
        }
    }
    
    final boolean isConnected(final byte guard) {
        try {
            if (guard != -52) {
                return false;
            }
            // True only when the menu exists and reports itself open for the argument -2. Any
            // guard other than -52 returns false without checking.
            return null != this.packetSender && this.packetSender.isOpen(-2);
        }
        catch (RuntimeException runtimeException) {
            throw ErrorTracker.wrap(runtimeException, "uv.E(" + guard + ')');
        }
    }
    
    private final boolean showMessage(final int action, final int value, final byte guard) {
        try {
            String message;
            // Codes 4 to 7 come from sendStatusMessages: ~action == -5 is 4 (challenge) and 5 is
            // the friend message. -7 == ~action is 6 (report) and 7 builds a profile message using
            // the label.
            if (~action == -5) {
                message = ChallengeMessage.compose(value, 100, this.accountName);
            }
            else if (-6 != ~action) {
                if (-7 == ~action) {
                    message = SessionInfo.composeReport(this.accountName, value, (byte)126);
                }
                else {
                    if (7 != action) {
                        return false;
                    }
                    message = RoomText.composeProfileMessage(this.label, 2, value, this.accountName);
                }
            }
            else {
                message = FriendMessage.compose(value, (byte)87, this.accountName);
            }
            // A composer may return null; then nothing is posted, but the method still returns
            // true.
            if (null != message) {
                ChatBox.post(null, this.accountName, 0, 2, message, -128);
            }
            // updateFromServer passes -100, so this call is skipped there. With guard 0 the
            // isConnected call just returns false.
            if (guard >= -13) {
                this.isConnected((byte)0);
            }
            return true;
        }
        catch (RuntimeException runtimeException) {
            throw ErrorTracker.wrap(runtimeException, "uv.O(" + action + ',' + value + ',' + guard + ')');
        }
    }
    
    public static void resetState(final int guard) {
        try {
            // modeNames is cleared on every call. The view and the target are cleared only when
            // guard is above 103, so reinitialize's -102 clears modeNames alone.
            GameRoomHolder.modeNames = null;
            if (guard <= 103) {
                return;
            }
            GameRoomHolder.activeView = null;
            GameRoomHolder.currentTarget = null;
        }
        catch (RuntimeException runtimeException) {
            throw ErrorTracker.wrap(runtimeException, "uv.R(" + guard + ')');
        }
    }
    
    private final boolean handleAction(final int action, final int value, final int guard) {
        try {
            final int flowFlag = Kickabout.flowFlag;
            handled: {
                // Codes 0 and 1 come from refreshButtons, and 2 and 3 from refreshModeStatus (join
                // and spectate). With flowFlag 0 each matched code leaves the block after its
                // command.
                if (0 == action) {
                    SiteInfo.openLink(this.playerId, value, 122);
                    if (flowFlag == 0) {
                        break handled;
                    }
                }
                if (1 == action) {
                    PlayerCommand.run(80, value, this.playerId);
                    if (flowFlag == 0) {
                        break handled;
                    }
                }
                // ~action == -3 means code 2, which the room command receives along with
                // sessionSlot.
                if (~action == -3) {
                    RoomCommand.run(this.sessionSlot, value, (byte)(-83));
                    if (flowFlag == 0) {
                        break handled;
                    }
                }
                if (-4 == ~action) {
                    OptionMenu.selectSlot(this.sessionSlot, (byte)(-90), value);
                    if (flowFlag == 0) {
                        break handled;
                    }
                }
                // Code 10 runs its slot command and goes straight to the end, whatever flowFlag
                // is.
                if (10 == action) {
                    SlotCommand.run(15848, value, this.sessionSlot);
                }
                else {
                    if (15 == action) {
                        // With updateFromServer's guard of 2, the second argument is 0x51 ^ 2 =
                        // 83.
                        SeatCommand.run(this.sessionSlot, 0x51 ^ guard, value);
                        if (flowFlag == 0) {
                            break handled;
                        }
                    }
                    // ~action != -17 means any code other than 16 is not handled here.
                    if (~action != -17) {
                        return false;
                    }
                    SeatCommand.run(0, -58, value);
                    // Code 16 runs its seat command without sessionSlot. It returns false only
                    // when flowFlag is nonzero.
                    if (flowFlag != 0) {
                        return false;
                    }
                }
            }
            // updateFromServer passes 2, so the option list is not rebuilt after an action from
            // that path.
            if (guard != 2) {
                this.refreshButtons(false, -126);
            }
            return true;
        }
        catch (RuntimeException runtimeException) {
            throw ErrorTracker.wrap(runtimeException, "uv.S(" + action + ',' + value + ',' + guard + ')');
        }
    }
    
    final void refreshModeStatus(final int guard) {
        try {
            final int flowFlag = Kickabout.flowFlag;
            RoomInfo room;
            // Works only when no shared target is set, which is the opposite of refreshButtons'
            // condition, so for a given state at most one of the two adds its options. The room is
            // found through sessionSlot.
            if (GameRoomHolder.currentTarget == null && null != (room = RoomDirectory.find(this.sessionSlot, (byte)(-52)))) {
                final String roomName = room.name;
                // A closed room gets only the two closed options, one with code 2 and one with
                // code 3.
                if (!room.closed) {
                    joinOptions: {
                        // A joined room offers the joined option (code 2). When flowFlag is 0,
                        // that option replaces the plain join option.
                        if (room.joined) {
                            this.packetSender.addOption(guard ^ 0x1, 2, TextFormat.substitute((byte)(-18), JoinedText.option, new String[] { roomName }));
                            if (flowFlag == 0) {
                                break joinOptions;
                            }
                        }
                        // Join is offered for an open room that is not being spectated, unless it
                        // is locked and not joined.
                        if (!room.spectating && room.open && (!room.locked || room.joined)) {
                            this.packetSender.addOption(0, 2, TextFormat.substitute((byte)(-18), JoinText.option, new String[] { roomName }));
                        }
                    }
                    // Spectating adds code 3. When flowFlag is nonzero, the closed options are
                    // appended as well.
                    if (room.spectating) {
                        this.packetSender.addOption(guard ^ 0x1, 3, TextFormat.substitute((byte)(-18), SpectateText.option, new String[] { roomName }));
                        if (flowFlag != 0) {
                            this.packetSender.addOption(0, 2, TextFormat.substitute((byte)(-18), ClosedText.option, new String[] { roomName }));
                            this.packetSender.addOption(guard ^ 0x1, 3, TextFormat.substitute((byte)(-18), ClosedSpectateText.option, new String[] { roomName }));
                        }
                    }
                }
                else {
                    this.packetSender.addOption(0, 2, TextFormat.substitute((byte)(-18), ClosedText.option, new String[] { roomName }));
                    this.packetSender.addOption(guard ^ 0x1, 3, TextFormat.substitute((byte)(-18), ClosedSpectateText.option, new String[] { roomName }));
                }
            }
            // Guard 1 also makes the first addOption argument 1 ^ 1 = 0. Any other guard runs
            // resolveLabel(126), which returns null, and the result is dropped.
            if (guard == 1) {
                return;
            }
            this.resolveLabel(126);
        }
        catch (RuntimeException runtimeException) {
            throw ErrorTracker.wrap(runtimeException, "uv.I(" + guard + ')');
        }
    }
    
    static final void reinitialize(final boolean clear) {
        try {
            // The screen is reset first, whatever the flag is.
            ScreenManager.reset(38, 17);
            // resetState(-102) clears only modeNames, and keeps activeView and currentTarget.
            if (clear) {
                resetState(-102);
            }
        }
        catch (RuntimeException runtimeException) {
            throw ErrorTracker.wrap(runtimeException, "uv.Q(" + clear + ')');
        }
    }
    
    final void sendStatusMessages(final int source, final int guard, final int[] extraData) {
        try {
            // Division by zero here rejects some guard values.
            final int check = -124 % ((guard - -43) / 36);
            // Nothing is added without an account name.
            if (null == this.accountName) {
                return;
            }
            // -3 != ~source means source != 2, so the local player's own entry gets options only
            // when source is 2.
            if (this.playerId == LocalPlayer.id && -3 != ~source) {
                return;
            }
            // Options are added only while LobbyState.stage is 2.
            if (LobbyState.stage != 2) {
                return;
            }
            final String displayName = this.resolveLabel(-26719);
            final FriendRecord record = FriendRegistry.find(this.accountName, (byte)40);
            final boolean blocked = BlockRegistry.contains(0, this.accountName);
            // An account found in neither registry gets challenge (4) and report (6) options.
            if (null == record && !blocked) {
                this.packetSender.addOption(0, 4, TextFormat.substitute((byte)(-18), ChallengeText.option, new String[] { displayName }));
                this.packetSender.addOption(0, 6, TextFormat.substitute((byte)(-18), ReportText.option, new String[] { displayName }));
                // Storing the array here is what later lets handleCommand send it for code 19. It
                // is skipped for source 2 and for guest accounts.
                if (extraData != null && source != 2 && !AccountFlags.guest) {
                    this.extraData = extraData;
                    this.packetSender.addOption(0, 19, TextFormat.substitute((byte)(-18), ExtraText.option, new String[] { displayName }));
                }
            }
            // An account found in the friend registry always gets the friend-message option (5).
            // The profile options before it depend on the flag check and on guest status.
            if (null != record) {
                // Profile view (8) is also held back while invites are disabled. Profile link (18)
                // and extra (19) are added whenever this outer test passes.
                if (!BufferedFile.isFlagged(121, this.accountName) && !AccountFlags.guest) {
                    if (!FeatureFlags.invitesDisabled) {
                        this.packetSender.addOption(0, 8, TextFormat.substitute((byte)(-18), ProfileText.viewOption, new String[] { displayName }));
                    }
                    this.packetSender.addOption(0, 18, TextFormat.substitute((byte)(-18), ProfileLinkText.option, new String[] { displayName }));
                    if (extraData != null) {
                        this.extraData = extraData;
                        this.packetSender.addOption(0, 19, TextFormat.substitute((byte)(-18), ExtraText.option, new String[] { displayName }));
                    }
                }
                // Code 5 leads showMessage to FriendMessage.compose.
                this.packetSender.addOption(0, 5, TextFormat.substitute((byte)(-18), FriendMessageText.option, new String[] { displayName }));
            }
            // Code 7 makes showMessage build a profile message that uses the stored label.
            if (blocked) {
                this.packetSender.addOption(0, 7, TextFormat.substitute((byte)(-18), ProfileText.messageOption, new String[] { displayName }));
            }
        }
        catch (RuntimeException runtimeException) {
            throw ErrorTracker.wrap(runtimeException, "uv.J(" + source + ',' + guard + ',' + ((extraData != null) ? "{...}" : "null") + ')');
        }
    }
    
    final void onStateChanged(final ModeState state, final byte guard) {
        try {
            // A locked state changes nothing, not even currentMode.
            if (state.locked) {
                return;
            }
            // The stored mode is what ModeCommand and ExtraCommand receive in handleCommand.
            this.currentMode = state.mode;
            if (state.mode == 0) {
                // -1 == ~played means played == 0, so the intro option (12) appears only before
                // the first play of mode 0. The help option (13) is always added for modes 0, 1
                // and 2.
                if (-1 == ~FirstModeStats.played) {
                    // With guard 11, both guard - 11 and guard ^ 0xB give 0, matching the literal
                    // 0 in the third mode's calls.
                    this.packetSender.addOption(guard - 11, 12, FirstModeIntro.text);
                }
                this.packetSender.addOption(0, 13, FirstModeHelp.text);
            }
            if (~state.mode == -2) {
                if (0 == SecondModeStats.played) {
                    this.packetSender.addOption(guard ^ 0xB, 12, SecondModeIntro.text);
                }
                this.packetSender.addOption(guard - 11, 13, SecondModeHelp.text);
            }
            if (~state.mode == -3) {
                if (0 == ThirdModeStats.played) {
                    this.packetSender.addOption(0, 12, ThirdModeIntro.text);
                }
                this.packetSender.addOption(0, 13, ThirdModeHelp.text);
            }
            // Guard 11 stops here; any other guard goes on to call applyConfig.
            if (guard == 11) {
                return;
            }
            applyConfig(-113, 85, false, 126, -61, false, -59, 112, null, -96, 71L, 73, -56, null);
        }
        catch (RuntimeException runtimeException) {
            throw ErrorTracker.wrap(runtimeException, "uv.A(" + ((state != null) ? "{...}" : "null") + ',' + guard + ')');
        }
    }
    
    // Passes the selected menu action to every handler in turn.
    final boolean updateFromServer(final boolean enabled, final int noneAction, final int sessionValue, final int actionValue, final int messageValue) {
        try {
            // The menu reports which code was picked; noneAction is the caller's value for
            // "nothing picked".
            final int action = this.packetSender.selectedAction((byte)(-126), enabled);
            if (noneAction == action) {
                return false;
            }
            // Guard 2 gives seat command argument 83 and skips the rebuild of the options.
            this.handleAction(action, actionValue, 2);
            this.showMessage(action, messageValue, (byte)(-100));
            // The code sets of the four handlers do not overlap, so at most one of them acts. Here
            // guard is noneAction + 113; for example, noneAction -1 gives guard 112 and divisor
            // (112 - 2) / 48 = 2. A noneAction from -158 to -64 makes that divisor zero.
            this.handleCommand(action, noneAction + 113, messageValue);
            // For code 17, sessionValue becomes the fifth argument of the new GameSession.
            this.tryCreateSession(noneAction - 8983, sessionValue, action);
            // Returns true for any picked code, even one that no handler acted on.
            return true;
        }
        catch (RuntimeException runtimeException) {
            throw ErrorTracker.wrap(runtimeException, "uv.N(" + enabled + ',' + noneAction + ',' + sessionValue + ',' + actionValue + ',' + messageValue + ')');
        }
    }
    
    GameRoomHolder(final Handler host, final long playerId, final String accountName, final String label, final int sessionSlot, final int currentMode, final int[] extraData) {
        try {
            // Every option this instance adds goes to this one menu, which uses the shared menu
            // font.
            this.packetSender = new OptionMenu(UiResources.menuFont);
            this.accountName = accountName;
            this.host = host;
            this.currentMode = currentMode;
            this.label = label;
            this.sessionSlot = sessionSlot;
            // Creating an entry marks the host's room as open; nothing in this class sets it back.
            host.roomOpen = true;
            this.playerId = playerId;
            this.extraData = extraData;
        }
        catch (RuntimeException runtimeException) {
            throw ErrorTracker.wrap(runtimeException, "uv.<init>(" + ((host != null) ? "{...}" : "null") + ',' + playerId + ',' + ((accountName != null) ? "{...}" : "null") + ',' + ((label != null) ? "{...}" : "null") + ',' + sessionSlot + ',' + currentMode + ',' + ((extraData != null) ? "{...}" : "null") + ')');
        }
    }
    
    /**
     * Receives every option that is added, and reports back the option that was picked.
     */
    OptionMenu packetSender;
    /**
     * Four mode labels, shared by all instances; resetState sets the array to null.
     */
    static String[] modeNames = { "Exhibition Mode", "Facebook", "Tournament Mode", "Rewards" };
    /**
     * Must be non-null for refreshButtons to add options, and null for refreshModeStatus to add
     * options.
     */
    static RoomInfo currentTarget;
    /**
     * Set to -64 by scaledValue when its guard is false.
     */
    static int stateCode = 48;
    /**
     * Cleared by tryCreateSession unless its guard is -8985.
     */
    static boolean suppressed = false;
    static boolean ready = false;
    static ChatBox chat;
    /**
     * Compared with LocalPlayer.id so that the local player's own entry gets no options, or fewer.
     */
    private long playerId;
    Handler host;
    /**
     * When null, option building is skipped in refreshButtons, sendStatusRequest and
     * sendStatusMessages.
     */
    String accountName;
    /**
     * Replaced by sendStatusMessages when it offers code 19, and sent by handleCommand for that
     * code.
     */
    private int[] extraData;
    /**
     * Set by the constructor and onStateChanged, and by sendStatusRequest when its guard is -11 or
     * less. Passed to ModeCommand and ExtraCommand.
     */
    private int currentMode;
    /**
     * Preferred over accountName by resolveLabel while flowFlag is 0.
     */
    private String label;
    /**
     * Cleared by refreshButtons for a nonzero guard and by resetState for a guard above 103.
     */
    static Sprite activeView;
}
