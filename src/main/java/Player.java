class Player extends PlayerCopy {
    static int idCounter = 0;
    static Labels2 sharedPool = new Labels2();
    static FontSet sharedCtx;
    CountdownTimer stats;
    
    int locX;
    int locY;
    int locZ;
    int locA;
    int locH;
    
    private int spdX;
    private int spdY;
    int spdZ;
    private int spdW;
    
    boolean megaMode = false;
    
    int action;
    int actTimer;
    
    static final int DIR_E = 1;
    static final int DIR_N = 2;
    static final int DIR_W = 4;
    static final int DIR_S = 8;
    int facingX;
    int facingY;
    
    int dirX;
    int dirY;
    
    boolean member;
    int keeperState = 0;
    private int keeperPos;
    int aiWait;
    int target = -1;
    int tackleX;
    int tackleY;
    boolean tackleReady;
    int tackleCool;
    int tackleTimer;
    
    int kickPower;
    int kickA;
    int kickB;
    boolean kickFlag;
    
    int role;

    final boolean isTurning(boolean guard) {
        try {
            // isTurning — true when facingX points diagonally.
            if (guard) {
                actTimer = -114;
            }
            return -4 == ~(3 & (facingX >> -1106724222 ^ facingX));
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nl.I(" + guard + ')');
        }
    }

    public static void ResetAllStates(byte guard) {
        try {
            // ResetAllStates — releases the shared static state.
            sharedCtx = null;
            sharedPool = null;
            if (guard > -49) {
                byteToChar(true, (byte) -47);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nl.W(" + guard + ')');
        }
    }

    final boolean isRunning(int guard) {
        try {
            // isRunning — whether facingX holds a direction, or the action is DASH (4).
            if (guard != 292603688) {
                kickPower = -70;
            }
            if (-1 != ~(3 & (facingX >> 1955480674 ^ facingX))) {
                return true;
            }
            if (-5 != ~action) {
                return false;
            }
            return true;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nl.C(" + guard + ')');
        }
    }

    void updateMovement(int guard, Clock[] colliders, boolean megaMode, boolean isDashing) {
        int flowGuard = Kickabout.flowGuard;
        try {
            if (~locH < -1) {
                locH--;
            }
            this.megaMode = megaMode;
            if (action != 0) {
                actTimer--;
            }
            
            int moveX = 0;
            int moveY = 0;
            
            movement: {
                if (3 == action || ~action == -13 || ~action == -14) {
                    if (tackleReady) {
                        moveX = tackleCool;
                        moveY = tackleTimer;
                        if (flowGuard == 0) {
                            break movement;
                        }
                    }
                    
                    if (stats.hasSpecial((byte) 44, member) && ~facingX != -1) {
                        setDirection(facingX, guard ^ 0x6664);
                        
                        int speed = -1 != ~dirX && -1 != ~dirY ? spdW : spdZ;
                        this.tackleY = dirX * speed;
                        this.tackleX = dirY * speed;
                    }
                    
                    int cx = this.tackleX;
                    int cy = this.tackleY;
                    if (this.megaMode) {
                        cx <<= 1;
                        cy <<= 1;
                    }
                    moveX = cx;
                    moveY = cy;
                }
            }
            
            if (-6 == ~action) {
                int speed = -(keeperState << 507609134) + 327680;
                
                if (keeperPos + -speed > locX) {
                    moveX = speed;
                }
                
                if (keeperPos - -speed < locX) {
                    moveX = -speed;
                }
            }
            
            if (guard == action) {
                setDirection(facingY, 26214);
            }
            
            if (-5 == ~action) {
                int speed = (~dirX != -1 && ~dirY != -1 ? spdY : spdX) << 1496020897;
                
                if (stats.canSteerDash(member, 100)) {
                    setDirection(facingX, 26214);
                }
                
                moveY = speed * dirX;
                moveX = speed * dirY;
            }
            
            int canRun = (-1 == ~action ? 1 : 0) | (action == 1 ? 1 : 0) | (-12 == ~action ? 1 : 0) | (-15 == ~action ? 1 : 0);
            if (canRun != 0 && isRunning(292603688)) {
                int speed = isTurning(false) ? spdY : spdX;
                
                if (this.megaMode) {
                    speed = speed * 5 >> -1878971294;
                }
                
                if (isDashing) {
                    speed = 9 * speed / 10;
                }
                
                setDirection(facingX, 26214);
                
                if (~action == -15) {
                    speed = 73728;
                }
                
                if (1 == action) {
                    if (stats.usesRangerRole(member, (byte) -62)) {
                        speed >>= 1;
                        if (0 != flowGuard) {
                            speed >>= 2;
                        }
                    } else {
                        speed >>= 2;
                    }
                }
                
                if (action == 11) {
                    speed = SpeedTable.maxSpeed[stats.roleIndex] * 3 >> 1176177441;
                     if (isTurning(false)) {
                        speed = speed * 181 >> 259291080;
                     }
                }
                
                moveY = dirX * speed;
                moveX = speed * dirY;
            }
            
            int[] res = MovementSolver.solve(moveX, moveY, colliders, -61, locZ, locY, locX, locA);
            
            locY = res[1];
            locX = res[0];
            locZ = res[2];
            
            if (locA != res[5]) {
                if (~locA < -1 || ~res[5] > -1) {
                    locA = res[5];
                    if (0 != flowGuard) {
                        locZ = 0;
                        locA = 0;
                    }
                } else {
                    locZ = 0;
                    locA = 0;
                }
            }
            
            if (-1 != ~locZ) {
                locA -= 26214;
            }
            
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nl.Q(" + guard + ',' + (colliders != null ? "{...}" : "null") + ',' + megaMode + ',' + isDashing + ')');
        }
    }

    final int computeAngle(int phase, byte guard) {
        try {
            // computeAngle — maps a position within the speed-limit cycle to a 0..256 ramp;
            // a higher pace stat narrows the dead zone at the low end.
            int tighten = stats.getPace(member, guard ^ 0xffffffbc) * 14 / 100;
            if (guard != -68) {
                ResetAllStates((byte) 48);
            }
            int lower = -tighten + 14;
            int limit = computeSpeedLimit((byte) -99);
            phase = (lower + phase) % limit;
            int half = limit >> 593696129;
            int pos = ~half > ~phase ? -phase + limit : phase;
            if (~lower < ~pos) {
                return 0;
            }
            if (~(-tighten + half) > ~pos) {
                return 256;
            }
            return (pos - lower << 336731624) / (half - (lower - -tighten));
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nl.B(" + phase + ',' + guard + ')');
        }
    }

    final int computeHash(byte guard) {
        try {
            // computeHash — rolling XOR hash over the player state.
            int h = HashMixer.mix(-40, stats.getHash(0) ^ spdX);
            int h1 = HashMixer.mix(-40, HashMixer.mix(-40, HashMixer.mix(-40, HashMixer.mix(-40, spdY ^ h) ^ spdZ) ^ spdW) ^ locX);
            if (guard > -61) {
                setAction((byte) -7, -29);
            }
            int h2 = HashMixer.mix(-40, HashMixer.mix(-40, HashMixer.mix(-40, locY ^ h1) ^ locZ) ^ locA);
            int h3 = HashMixer.mix(-40, HashMixer.mix(-40, HashMixer.mix(-40, aiWait ^ h2) ^ keeperState) ^ keeperPos);
            int h4 = HashMixer.mix(-40, facingX ^ h3);
            int h5 = HashMixer.mix(-40, HashMixer.mix(-40, HashMixer.mix(-40, HashMixer.mix(-40, facingY ^ h4) ^ dirY) ^ dirX) ^ action);
            int h6 = HashMixer.mix(-40, actTimer ^ h5);
            int h7 = HashMixer.mix(-40, HashMixer.mix(-40, locH ^ h6) ^ kickPower);
            int h8 = HashMixer.mix(-40, kickA ^ h7);
            int h9 = HashMixer.mix(-40,
                    HashMixer.mix(-40,
                    HashMixer.mix(-40, HashMixer.mix(-40, HashMixer.mix(-40, HashMixer.mix(-40, HashMixer.mix(-40,
                    kickB ^ h8) ^ (!kickFlag ? 0 : 1)) ^ tackleX) ^ tackleY) ^ (!tackleReady ? 0 : 1))
                    ^ tackleCool) ^ tackleTimer);
            return HashMixer.mix(-40, HashMixer.mix(-40, HashMixer.mix(-40, role ^ h9) ^ (member ? 1 : 0)) ^ (megaMode ? 1 : 0));
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nl.K(" + guard + ')');
        }
    }

    final int getLocY(boolean guard) {
        try {
            // getLocY — returns the Y position in whole units (locY >> 16).
            if (!guard) {
                spdZ = 85;
            }
            return locY >> 844228112;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nl.V(" + guard + ')');
        }
    }

    final void readFromStream(int guard, BitReader in) {
        try {
            // readFromStream — reads the full player state from the stream.
            locX = in.readBits(26, guard ^ 0xffffc999);
            locY = in.readBits(27, 59);
            locZ = ValueReader.read(22531, 30, in, 0);
            locA = DeltaCoder.read((byte) 125, 17, in, 0, 24, 25);
            facingX = in.readBits(4, 59);
            dirX = in.readBits(2, 59) - 1;
            dirY = in.readBits(2, guard + 13977) - 1;
            action = ValueReader.read(guard ^ 0xffff91a1, BitWidths.width(14, false), in, 0);
            actTimer = ValueReader.read(22531, 8, in, 0);
            locH = ValueReader.read(22531, 9, in, 0);
            aiWait = in.readBits(3, guard ^ 0xffffc999);
            kickFlag = FlagReader.read(in, (byte) -39);
            tackleReady = FlagReader.read(in, (byte) -39);
            tackleX = RangeReader.read(in, 30, (byte) 6, 18);
            tackleY = RangeReader.read(in, 30, (byte) 6, 18);
            tackleCool = RangeReader.read(in, 30, (byte) 6, 18);
            tackleTimer = RangeReader.read(in, 30, (byte) 6, 18);
            facingY = in.readBits(4, 59);
            kickPower = in.readBits(9, 59) - 5;
            kickA = CoordReader.read(11, -30273, in);
            if (guard != -13918) {
                readDelta(-70, null);
            }
            kickB = CoordReader.read(11, -30273, in);
            spdX = in.readBits(32, guard + 13977);
            spdY = in.readBits(32, 59);
            spdZ = in.readBits(32, 59);
            spdW = in.readBits(32, 59);
            keeperState = in.readBits(12, 59);
            keeperPos = in.readBits(26, 59);

            // With stats attached, recompute spdZ/spdW from the role-indexed tables.
            if (stats != null) {
                int tackleRole = !stats.hasSpecial((byte) 44, this.member) ? this.role : 0;
                spdZ = TankCloneOrderingHelper.gB()[tackleRole] - -((-TankCloneOrderingHelper.gB()[tackleRole] + TankCloneOrderingHelper.pvJ()[tackleRole]) * stats.getTackling(this.member, 0) / 100);
                spdW = (spdZ >> -1672911704) * 181;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nl.L(" + guard + ',' + (in != null ? "{...}" : "null") + ')');
        }
    }

    final void copyFrom(byte guard, PlayerCopy src) {
        try {
            // Copies another player's state; locX/locY go through KabRetain.ease.
            Player other = (Player) src;
            this.dirX = other.dirX;
            this.locY = KabRetain.ease(this, other.locY, 1);
            this.kickFlag = other.kickFlag;
            this.actTimer = other.actTimer;
            this.keeperPos = other.keeperPos;
            this.tackleTimer = other.tackleTimer;
            this.aiWait = other.aiWait;
            this.locH = other.locH;
            this.dirY = other.dirY;
            this.tackleCool = other.tackleCool;
            this.spdZ = other.spdZ;
            this.spdW = other.spdW;
            this.tackleReady = other.tackleReady;
            this.target = other.target;
            this.spdX = other.spdX;
            this.kickPower = other.kickPower;
            this.kickB = other.kickB;
            this.keeperState = other.keeperState;
            this.locZ = other.locZ;
            this.spdY = other.spdY;
            this.facingX = other.facingX;
            if (guard > -52) {
                startTackle(-65, -41);
            }
            this.locA = other.locA;
            this.action = other.action;
            this.facingY = other.facingY;
            this.kickA = other.kickA;
            this.tackleX = other.tackleX;
            this.tackleY = other.tackleY;
            this.locX = KabRetain.ease(this, other.locX, 0);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nl.R(" + guard + ',' + (src != null ? "{...}" : "null") + ')');
        }
        KabRetain.syncAgeOnCopy(this, src);
    }

    final void readDelta(int guard, BitReader in) {
        try {
            // Delta variant of readFromStream — each group gated by a 1-bit flag.
            if (FlagReader.read(in, (byte) -39)) {
                locX = this.locX + DeltaCoder.read((byte) 125, 19, in, 0, 23, 30);
                locY = this.locY + DeltaCoder.read((byte) 125, 19, in, 0, 23, 30);
                locZ = this.locZ + DeltaCoder.read((byte) 125, 19, in, 0, 23, 30);
            }
            locA = RangeReader.read(in, 25, (byte) 6, 0);
            if (FlagReader.read(in, (byte) -39)) {
                facingX = in.readBits(4, 59);

                dirX = in.readBits(2, guard ^ 0x32) - 1;

                dirY = in.readBits(2, 59) - 1;
            }
            if (FlagReader.read(in, (byte) -39)) {
                action = in.readBits(BitWidths.width(14, false), 59);


                actTimer = in.readBits(8, guard ^ 0x32);
            }
            locH = ValueReader.read(guard ^ 0x580a, guard, in, 0);
            if (FlagReader.read(in, (byte) -39)) {
                aiWait = in.readBits(3, 59);
            }
            if (FlagReader.read(in, (byte) -39)) {
                kickFlag = FlagReader.read(in, (byte) -39);
                facingY = in.readBits(4, 59);
                kickPower = in.readBits(9, 59) - 5;
                kickA = CoordReader.read(11, -30273, in);
                kickB = CoordReader.read(11, -30273, in);
            }
            if (FlagReader.read(in, (byte) -39)) {
                tackleReady = FlagReader.read(in, (byte) -39);
                tackleX = RangeReader.read(in, 30, (byte) 6, 18);
                tackleY = RangeReader.read(in, 30, (byte) 6, 18);
                tackleCool = RangeReader.read(in, 30, (byte) 6, 18);
                tackleTimer = RangeReader.read(in, 30, (byte) 6, 18);
            }
            if (FlagReader.read(in, (byte) -39)) {
                spdX = in.readBits(32, guard ^ 0x32);
                spdY = in.readBits(32, 59);
                spdZ = in.readBits(32, 59);
                spdW = in.readBits(32, 59);
            }
            if (~this.role == -5 && FlagReader.read(in, (byte) -39)) {
                keeperState = in.readBits(4, 59);
                keeperPos = in.readBits(26, guard + 50);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nl.A(" + guard + ',' + (in != null ? "{...}" : "null") + ')');
        }
    }

    final boolean canAct(byte guard) {
        try {
            // canAct — predicate for whether the player can start a new action this frame.
            // Idle (0) is always actable; DASH (4) only when the stats allow it.
            if (guard <= 94) {
                computeSpeedLimit((byte) 63);
            }
            if (this.action == 0) {
                return true;
            }
            if (this.action != 4) {
                return false;
            }
            if (this.stats.hasSpecial((byte) 44, this.member)) {
                return true;
            }
            return false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nl.N(" + guard + ')');
        }
    }

    final int getLocX(int guard) {
        try {
            // getLocX — returns the X position in whole units (locX >> 16).
            if (guard > -88) {
                canAct((byte) -120);
            }
            return locX >> -209497200;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nl.U(" + guard + ')');
        }
    }

    final void setKeeperPos(int x, int actionType) {
        try {
            // setKeeperPos — starts the given action and faces the keeper toward target X.
            setAction((byte) -31, actionType);
            facingX = x > locX ? DIR_S : DIR_N;
            keeperPos = x;
            setDirection(facingX, 26214);
            actTimer += keeperState * 2;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nl.F(" + x + ',' + actionType + ')');
        }
    }

    final void setDirection(int directionCode, int guard) {
        try {
            // setDirection — decodes 4-bit facing code into (dirX, dirY) axis vector.
            // Bits: 1=east, 2=north, 4=west, 8=south. Default +X when the bits cancel out.
            if (~directionCode == -1) {
                return;
            }
            dirY = 0;
            dirX = 0;
            if (guard != 26214) {
                byteToChar(true, (byte) 88);
            }
            if ((directionCode & DIR_W) > 0) {
                dirX--;
            }
            if (0 < (DIR_E & directionCode)) {
                dirX++;
            }
            if (~(directionCode & DIR_N) < -1) {
                dirY--;
            }
            if (0 < (DIR_S & directionCode)) {
                dirY++;
            }
            if (~dirY != -1) {
                return;
            }
            if (0 != dirX) {
                return;
            }
            dirX = 1;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nl.M(" + directionCode + ',' + guard + ')');
        }
    }

    final void startTackle(int angle, int ownerId) {
        try {
            // startTackle — begins the tackle action with a velocity taken from the two
            // curve tables at `angle`, scaled by spdZ; ownerId is stored as the target.
            setAction((byte) -31, 3);
            tackleX = (SpeedCurve.valueAt(angle, false) >> 222151784) * (spdZ >> 292603688);
            tackleY = (AngleTable.valueAt(angle, (byte) -23) >> -1333619352) * (
                spdZ >> 1342568552);
            if (facingX == 0) {
                setDirection(RandomSource.directionFor(angle, -25147), 26214);
            }
            
            actTimer += stats.getTackling(member, 0) / 5;
            target = ownerId;
            tackleReady = false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nl.D(" + angle + ',' + ownerId + ')');
        }
    }

    final int computeSpeedLimit(byte guard) {
        try {
            // Speed limit between 80 and 200, lower for a higher pace stat.
            if (guard != -99) {
                roleName(-72);
            }
            return 80 + 120 * (-stats.getPace(member, 0) + 100) / 100;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nl.T(" + guard + ')');
        }
    }

    final int computeShotPower(byte guard) {
        try {
            // Shot power falls with the pace stat and rises with the DASH (4) action time.
            if (guard != -99) {
                getLocX(-27);
            }
            return 200 - (stats.getPace(member, (byte) -127) * 2 - 120) - -ActionTimes.durations[4];
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nl.S(" + guard + ')');
        }
    }

    final void initPlayer(boolean isHomeMember, CountdownTimer s, int guard) {
        try {
            // initPlayer — attaches the stats, takes the role from them and derives the
            // running speeds from the role-indexed tables.
            stats = s;
            member = isHomeMember;
            role = this.stats.roleIndex;
            int runRole = !this.stats.usesRangerRole(this.member, guard - 109) ? role : 3;
            // Running speed interpolated between the two tables by the pace stat.
            this.spdX = StartTable.minSpeed[runRole] + ((SpeedTable.maxSpeed[runRole] - StartTable.minSpeed[runRole]) * this.stats.getPace(this.member, (byte) -84) / 100);
            
            int tackleRole = !this.stats.hasSpecial((byte) 44, this.member) ? this.role : 0;
            this.spdZ = TankCloneOrderingHelper.gB()[tackleRole] + ((-TankCloneOrderingHelper.gB()[tackleRole] + TankCloneOrderingHelper.pvJ()[tackleRole]) * this.stats.getTackling(this.member, guard - 3) / 100);
            
            if (guard != 3) {
                this.tackleY = 74;
            }
            // Diagonal speeds = speed*181>>8 (≈ speed/√2).
            this.spdY = 181 * (this.spdX >> -594985528);
            this.spdW = (this.spdZ >> -1672911704) * 181;
            setDirection(this.facingX, 26214);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nl.E(" + isHomeMember + ',' + (s != null ? "{...}" : "null") + ',' + guard + ')');
        }
    }
    
    private final String roleName(int guard) {
        try {
            // roleName — human-readable role label for debugging. Unknown roles
            // include the numeric value.
            if (~role == -1) {
                return "Tank";
            }
            if (guard != 9) {
                role = 110;
            }
            if (1 == role) {
                return "Htshot";
            }
            if (~role == -4) {
                return "Ranger";
            }
            if (2 == role) {
                return "Elite";
            }
            if (4 == role) {
                return "Keeper";
            }
            return "Invalid[" + role + "]";
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nl.P(" + guard + ')');
        }
    }

    static final char byteToChar(boolean guard, byte b) {
        try {
            int i;
            if (-1 == ~(i = 0xff & b)) {
                throw new IllegalArgumentException("" + Integer.toString(i, 16));
            }
            if (128 <= i && -161 < ~i) {
                char c;
                if ('\u0000' == (c = CharTable.chars[-128 + i])) {
                    c = '?';
                }
                i = c;
            }
            if (guard) {
                return '\uffd8';
            }
            return (char) i;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nl.J(" + guard + ',' + b + ')');
        }
    }

    final void setAction(byte guard, int actionType) {
        try {
            // setAction — sets the action and its timer from the action time table.
            // In mega mode the PAUSE_TACKLED and TACKLE timers are longer.
            this.action = actionType;
            this.actTimer = ActionTimes.durations[this.action];
            if (megaMode) {
                if (8 == this.action) { // PAUSE_TACKLED
                    actTimer += 60;
                }
                if (3 == this.action) { // TACKLE
                    actTimer += 10;
                }
            }
            if (guard != -31) {
                actionName(false);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nl.O(" + guard + ',' + actionType + ')');
        }
    }

    private final String actionName(boolean guard) {
        try {
            if (0 == this.action) {
                return "Idle";
            }
            if (1 == this.action) {
                return "ACTION_CHARGE_KICK";
            }
            if (this.action == 2) {
                return "ACTION_KICK";
            }
            if (this.action == 3) {
                return "ACTION_TACKLE";
            }
            if (4 == this.action) {
                return "ACTION_DASH";
            }
            if (-6 == ~this.action) {
                return "ACTION_DIVE";
            }
            if (-7 == ~this.action) {
                return "ACTION_DIVE_STAND";
            }
            if (this.action == 7) {
                return "ACTION_FALL_TACKLED";
            }
            if (this.action == 8) {
                return "ACTION_PAUSE_TACKLED";
            }
            if (~this.action == -10) {
                return "ACTION_STAND_TACKLED";
            }
            if (~this.action == -11) {
                return "ACTION_TACKLE_STAND";
            }
            if (~this.action == -12) {
                return "ACTION_RUN_HOME";
            }
            if (!guard) {
                return null;
            }
            if (-13 == ~this.action) {
                return "ACTION_TACKLE_SUCCESS";
            }
            if (-14 == ~this.action) {
                return "ACTION_HEADER";
            }
            if (14 == this.action) {
                return "ACTION_KEEPER_SHUFFLE";
            }
            return "Invalid(" + this.action + ")";
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nl.H(" + guard + ')');
        }
    }

    @Override
    public final String toString() {
        try {
            StringBuilder sb = new StringBuilder("AgentFootballer[" + roleName(9) + "]");
            sb.append("\n\t\tloc=\t[");
            FixedFormat.append(this.locX, 100, sb);
            sb.append(", ");
            FixedFormat.append(this.locY, 100, sb);
            sb.append(", ");
            FixedFormat.append(this.locZ, 100, sb);
            sb.append(", ");
            FixedFormat.append(this.locA, 100, sb);
            sb.append(", " + this.locH + "]");
            
            sb.append("\n\t\tspd=[");
            FixedFormat.append(this.spdX, 100, sb);
            sb.append(", ");
            FixedFormat.append(this.spdY, 100, sb);
            sb.append(", ");
            FixedFormat.append(this.spdZ, 100, sb);
            sb.append(", ");
            FixedFormat.append(this.spdW, 100, sb);
            sb.append("]");
            
            sb.append("\n\t\tstathash=" + this.stats.getHash(0));
            sb.append("\n\t\tact=\t[" + this.actTimer + ", " + actionName(true) + ", ai_wait=" + this.aiWait + "]");
            
            if (4 == this.role) {
                sb.append("\n\t\tkeeperstate=[" + this.keeperState + "," + this.keeperPos + "]");
            }
            
            sb.append("\n\t\tdirec=\t[");
            BaseSound.appendBits(this.facingX, -28745, 4, sb);
            sb.append(',');
            BaseSound.appendBits(this.facingY, -28745, 4, sb);
            sb.append("," + this.dirY + "," + this.dirX + "]");
            
            sb.append("\n\t\tkick=\t[" + this.kickPower + "," + this.kickA + "," + this.kickB + "," + this.kickFlag + "]");
            sb.append("\n\t\ttackle=\t[" + this.tackleX + "," + this.tackleY + "," + this.tackleReady + "," + this.tackleCool + "," + this.tackleTimer + "]");
            
            if (this.megaMode) {
                sb.append("\n\t\tMEGAMODE");
            }
            sb.append("\n\t\t" + (this.member ? "" : "!") + "member, " + (!this.megaMode ? "!" : "") + "mega");
            return sb.toString();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nl.toString()");
        }
    }
    
    final int getDirFlags(int guard) {
        try {
            int flags = 0;
            
            if (~dirY < -1) {
                flags |= DIR_S;
            }
            
            if (dirY < 0) {
                flags |= DIR_N;
            }
            
            if (0 < dirX) {
                flags |= DIR_E;
            }
            
            if (guard != 5339) {
                action = 35;
            }
            
            if (~dirX > -1) {
                flags |= DIR_W;
            }
            
            return flags;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nl.G(" + guard + ')');
        }
    }
}
