/*
 * Draws a player as a lit 3D model and keeps its on-screen position and animation in step with the
 * game state. After the superclass moves the player, updateMovement moves prevM, prevW and prevZ
 * by the same amount, so they trail locX, locY and locZ and can ease toward them while settling is
 * set. updateState runs once per tick: it reads the flags, turns facing toward the target angle,
 * picks an animation state and rate from action, and advances actionQueue. drawOverlay turns the
 * trailing position into screen coordinates, returns early when the model is off screen, and then
 * calls render either directly or into the cursor sprite. The static helpers (config reading,
 * tooltip drawing, clearing statics, running handlers) do not touch instance state.
 */
import java.lang.reflect.Field;

final class ModelRenderer extends Player {

	@SuppressWarnings("CanBeFinal")
	static String awesomeText = "Awesome!";

	/**
	 * When false, updateMovement copies loc into prevM, prevW and prevZ on every call, so no
	 * easing happens.
	 */
	boolean interpolate = true;
	ActionQueue actionQueue;
	private boolean quickMode = false;
	/**
	 * Set only by drawOverlay(true). Once it is set, updateState no longer changes animIndex or
	 * overrides frames.
	 */
	boolean finished = false;
	private boolean tackleSoundPlayed = false;

	/**
	 * Holds the fractional part of the accumulated rate between ticks, so a rate of 0.38 advances
	 * actionQueue on roughly every third tick instead of never.
	 */
	private double stepAccumulator = 0;

	/**
	 * Returns -3 unless guard is exactly 1606384336. Java uses only the low five bits of an int
	 * shift distance, so this returns prevM >> 16.
	 */
	final int getPrevX(int guard) {
		if (guard != 1606384336) {
			return -3;
		}
		return prevM >> 1606384336;
	}

	/**
	 * Counts down while running. When it drops below zero the move marker is drawn and the count
	 * is set back to 20.
	 */
	private int cooldown = 0;

	private ModelData scene;

	final void setScene(ModelData scene, byte guard) {
		this.scene = scene;
		if (guard >= -80) {
			facing = -35;
		}
		// Rebuilds the lit model at the current modelFacing, so scene must be assigned first. A
		// guard of 68 is above 39, so fallSoundPlayed is left as it is.
		updateModel(modelFacing, (byte) 68);
	}

	/**
	 * prevM, prevW and prevZ trail locX, locY and locZ. getPrevX and getSideOffset read them
	 * shifted down by 16 to place the model on screen.
	 */
	int prevW;

	private int prevZ;
	private boolean alternateTiles;

	final void render(int depth, int height, int centreX, int centreY, byte guard) {
		Kit25Colours.refresh(this, scene);
		Rasteriser.reset();
		Rasteriser.setViewport(centreX, centreY);

		// Only the alternateTiles layout depends on facing, so only that layout rebuilds the model
		// when facing has changed since the last build.
		if (alternateTiles && modelFacing != facing) {
			updateModel(facing, (byte) 79);
		}

		LightedModel m = (LightedModel) actionQueue.create(model, false, true, true);
		int yaw = facing;
		if (mirrored) {
			// Adds half a turn on the 2048-unit circle and wraps the result into 0..2047.
			yaw = (yaw + 1024) & 2047;
		}

		if (megaMode && action == 4) {
			// Spins one full turn over limits[4] ticks of actTimer. For example, a limit of 64
			// adds 32 units per tick.
			yaw += actTimer * (2048 / Limits.limits[4]);
			yaw &= 2047;
		}

		m.draw(0, yaw, 0, height, 0, 0, 0, depth);
		// Both calls from drawOverlay pass guards below -63, so render never calls drawOverlay
		// back from there.
		if (guard >= -63) {
			drawOverlay(true);
		}
	}

	int prevM;

	private boolean walking = false;

	private final void drawMoveMarker(byte guard) {
		if (MatchScreens.active == null) {
			return;
		}

		if (guard != 109) {
			createLabel(null, true, (byte) -48);
		}

		// The base icon is 74, 68 or 62 for Keys.state 0, 1 or anything else.
		int icon = 74;
		if (Keys.state != 0) {
			if (Keys.state == 1) {
				icon = 68;
			} else {
				icon = 62;
			}
		}

		// Java masks shift distances, so the shifts of locX, locY and closeness below are by 16, 16
		// and 3.
		icon += Layout.offset((byte) 127, 2, Pad.gap);

		int mx = Timing.elapsed(-2521);
		int my = Touch.pressed(true);

		// The marker is drawn only when the player is within 512 units of (mx, my) on both axes.
		if (512 > Math.abs((locX >> 1376364688) - mx) && Math.abs(-my + (locY >> 1706624368)) < 512) {
			int closeness = -Messages.distance(-mx + (locX >> -1902342448), true, (locY >> -1675534000) + -my) + 512;
			int frame = closeness >> -784505885;
			// frame is closeness shifted down by 3. Values under 16 become 0 and values over 36
			// become 36, so a closeness of 200 gives 25. The Keys.state adjustments that follow
			// can still push it outside 0..36.
			if (~frame > -17) {
				frame = 0;
			}

			if (-37 > ~frame) {
				frame = 36;
			}

			// 128 plus the horizontal gap, clamped to 0..256, so a player directly above mx gives
			// 128.
			int opacity = 128 + ((locX >> 2114151888) - mx);
			if (-1 < ~opacity) {
				opacity = 0;
			}

			if (~Keys.state == -1) {
				frame -= 20;
			}

			if (256 < opacity) {
				opacity = 256;
			}

			if (~Keys.state == -2) {
				frame -= 8;
			}

			if (~Keys.state == -3) {
				frame += 10;
			}

			ButtonSpriteSet.draw(opacity, false, 240, Metrics.baseY + frame, icon);
		}

		// Reached only when MatchScreens.active is non-null. When the early return is taken,
		// cooldown stays negative and the marker is tried again on the next tick.
		cooldown = 20;
	}

	private boolean paused = false;
	private boolean mirrored = false;
	boolean settling;
	private boolean fallSoundPlayed = false;
	private boolean effectActive = false;

	final void drawOverlay(boolean markFinished) {
		int depth = 1900;
		int cx = Geometry.wrap(0, this.getPrevX(1606384336));
		int cy = Bearing.convert((byte) -119, this.getSideOffset(1000));

		// These shift distances mask to 8, so dw = 40 * scale >> 8. A scale of 512 gives 80.
		int dw = 40 * Instrument.scale >> -201643608;
		int dh = 70 * Instrument.scale >> -835602488;
		int pad = 10 * Instrument.scale >> 1198219912;

		// The debug panel lists action, actTimer and locH, followed by the current and the
		// trailing position.
		if (Debugger.enabled && stats.state != 4) {
			String[] labels = {
					"action:",
					"action_time:",
					"dash_delay"
			};

			String[] values = {
					Integer.toString(action),
					Integer.toString(actTimer),
					Integer.toString(locH)
			};

			StringBuilder currentText = new StringBuilder();
			currentText.append('(');
			Dumper.append(locX, 100, currentText);
			currentText.append(", ");
			Dumper.append(locY, 100, currentText);
			currentText.append(", ");
			Dumper.append(locZ, 100, currentText);
			currentText.append(')');

			StringBuilder previousText = new StringBuilder();
			previousText.append('(');
			Dumper.append(prevM, 100, previousText);
			previousText.append(", ");
			Dumper.append(prevW, 100, previousText);
			previousText.append(", ");
			Dumper.append(prevZ, 100, previousText);
			previousText.append(')');

			int shelfX = stats.originX(0);
			int shelfY = stats.originY(15);

			// The sprite is tall enough for one 10-pixel row per label, plus the two position
			// lines and a margin.
			Sprite overlay = new Sprite(shelfX, 10 * labels.length + 5 + shelfY - -20);
			ByteStream.bind(-64, overlay);
			stats.setClip(shelfY >> 796653537, 23, shelfX >> -127335071);

			Painter g;
			try {
				// The Painter is read from a static field by reflection. Any lookup failure is
				// rethrown unchecked.
				Field field = Class.forName("q").getDeclaredField("d");
				field.setAccessible(true);
				g = (Painter) field.get(null);
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}

			int verticalOffset = shelfY + 11;

			for (int i = 0; i < labels.length; i++) {
				g.drawLabel(labels[i], (shelfX >> -527541471) + 10, verticalOffset, 16777215, -1);
				g.drawString(values[i], (shelfX >> -1301226463) + 15, verticalOffset, 16777215, -1);
				verticalOffset += 10;
			}

			g.drawString(currentText.toString(), 20, verticalOffset += 2, 16777215, -1);
			g.drawString(previousText.toString(), 20, verticalOffset += 10, 16777215, -1);
			Vibrator.pulse(125);

			// The shifts mask to 8 and 1, so the panel is scaled by scale >> 8 and centred
			// horizontally on cx.
			int overlayWidth = overlay.width * Instrument.scale >> -665044888;
			int overlayHeight = Instrument.scale * overlay.height >> -1858077208;

			int overlayX = cx - (overlayWidth >> -1987395391);
			int overlayY = 10 + cy;

			Screen.drawRect(overlayX - 5, -5 + overlayY, overlayWidth + 10, overlayHeight + 10, 5, 65793, 200);
			overlay.drawBox(overlayX, overlayY, overlayWidth, overlayHeight);
		}

		// Returns without drawing when the model box lies entirely left of 0, above 0, right of
		// 640 or below 480.
		if (-1 < ~(cx + dw)) {
			return;
		}
		if ((cy - -pad) < 0) {
			return;
		}
		if (~(cx - dw) < -641) {
			return;
		}
		if (~((-dh + cy)) < -481) {
			return;
		}

		int height = 300;
		// Parsed as role 4 and animIndex 15 and (flipped XOR getLocY(true) < 672).
		if (role == 4 && 15 == animIndex && Orientation.flipped ^ ~getLocY(true) > -673) {
			height = 220;
		}

		// Precedence groups this as megaMode, or (Cursor.state is not 1 and neither walking nor
		// effectActive).
		if (megaMode || 1 != Cursor.state && !walking && !effectActive) {
			// The left shift masks to 8 here but to 7 in the sprite branch below. With scale 256
			// the depths are 1900 and 950, and megaMode halves the first to 950.
			depth = (depth << -927158680) / Instrument.scale;
			if (megaMode) {
				depth >>= 1;
			}
			render(depth, height, cx, cy, (byte) -75);
		} else {
			ByteStream.bind(-88, CursorConfig.cursor);
			Screen.clear();
			render((depth << 212398215) / Instrument.scale, height, 128, 190, (byte) -91);

			int disturbance = 0;
			Vibrator.pulse(119);
			if (effectActive) {
				Button.highlight(CursorConfig.cursor, -16777215);
				Button.highlight(CursorConfig.cursor, -16777214);
				Button.highlight(CursorConfig.cursor, -16777215);
				Button.highlight(CursorConfig.cursor, -16777214);
				Button.highlight(CursorConfig.cursor, -16777215);

				// disturbance ends with the value the last frame entry held before clearing, so
				// the bump is applied only when that entry was nonzero.
				for (int i = 0; CursorConfig.cursor.frames.length > i; i++) {
					disturbance = CursorConfig.cursor.frames[i];
					if (disturbance > 0) {
						CursorConfig.cursor.frames[i] = 0;
					}
				}
			} else {
				disturbance = walking ? 1 : 0;
			}

			if (disturbance != 0) {
				double ax = (Rng.next(95) % 1000L) / 1000.0;
				double ay = (Rng.next(35) % 300L) / 300.0;
				Bump.apply(CursorConfig.cursor, ax, 1.0, 1.0 + ay);
			}

			// Places the sprite so that its internal viewport centre (128, 190) lands near (cx,
			// cy).
			CursorConfig.cursor.moveTo(cx + (-64), cy - 95);
		}

		if (markFinished) {
			finished = true;
		}
	}

	int variant;

	static final Notice createLabel(String message, boolean title, byte guard) {
		Notice notice = new Notice(message, title);
		int status;
		try {
			Field field = Class.forName("e").getDeclaredField("j");
			field.setAccessible(true);
			status = (Integer) field.get(null);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		if (status >= 18) {
			Gate.enable(notice, false);
		} else {
			ScreenBase.current.show(notice, 3);
		}

		if (guard > -103) {
			awesomeText = null;
		}

		return notice;
	}

	private final void updateModel(int angle, byte guard) {
		modelFacing = angle;
		angle += 1700;
		// Wraps angle + 1700 back into 0..2047 for the table lookup. For example, 1000 becomes
		// 2700 and then 652.
		if (~angle <= -2049) {
			angle -= 2048;
		}
		if (guard <= 39) {
			fallSoundPlayed = false;
		}

		int[] slot = !alternateTiles ? RoomSlot.data : AltSlot.data;
		// Both shifts mask to 16, so slot[0] scales the sine and cosine entries and the products
		// are shifted down by 16.
		int x = (slot[0] * Rasteriser.sinTable[angle]) >> 1686473360;
		int z = (slot[0] * Rasteriser.cosTable[angle]) >> 749218096;

		model = scene.createLitModel(slot[2], slot[3], x, slot[1], z);
	}

	@Override
	final void updateMovement(int guard, Clock[] clocks, boolean megaMode, boolean isDashing) {
		// Any guard other than 2 overwrites modelFacing, so when alternateTiles is set, render
		// rebuilds the model on its next call.
		if (guard != 2) {
			modelFacing = -115;
		}
		int ox = locX;
		int oy = locY;
		int oz = locZ;

		super.updateMovement(guard, clocks, megaMode, isDashing);
		if (!interpolate) {
			prevW = locY;
			prevM = locX;
			prevZ = locZ;
			return;
		}

		// Adds the movement just applied by the superclass, so the trailing position keeps its
		// offset from loc instead of jumping.
		prevW += -oy + locY;
		prevZ += locZ + -oz;
		prevM += -ox + locX;

		// Each call moves the trailing position three quarters of the way back toward its old
		// value and one quarter toward loc. An offset of 4 units in the top 16 bits becomes 3,
		// then 2.25, and so on.
		if (settling) {
			prevW = (locY + prevW * 3) >> 191821314;
			prevZ = (prevZ * 3 + locZ) >> -1957718174;
			prevM = (locX + prevM * 3) >> 1151152386;

			int dx = -locX + prevM >> 1009544048;
			int dy = prevW + -locY >> 1228546160;
			int dz = -locZ + prevZ >> -618575408;

			// Stops easing once the squared distance, measured in the top 16 bits of each axis, is
			// 2 or less.
			if (dx * dx + dy * dy + dz * dz <= 2) {
				settling = false;
			}
		}
	}

	/**
	 * flags bit 1 sets effectActive, bit 2 walking, bit 4 mirrored and bit 8 quickMode. Any call
	 * replaces all four.
	 */
	final void updateState(boolean running, boolean canTackle, int flags) {
		this.walking = 0 != (2 & flags);
		this.effectActive = -1 != ~(flags & 1);
		this.quickMode = 0 != (flags & 8);
		this.mirrored = -1 != ~(4 & flags);

		int tackleGate = canTackle ? 1 : 0;

		int bias = 0;
		// Actions 5 and 6 derive the tackle variant and a quarter-turn bias from which half of the
		// field the player is in (getLocY below 672).
		if (-6 == ~action || -7 == ~action) {
			int topHalf = ~getLocY(true) > -673 ? 1 : 0;
			tackleGate = topHalf ^ (~(facingX & 2) != -1 ? 1 : 0);
			bias = (topHalf ^ (dirY == -1 ? 1 : 0)) == 0 ? -512 : 512;
		}

		int angle = this.getFacingOffset((byte) 117);
		// Adds 2048 before taking the remainder so that a bias of -512 still yields 0..2047.
		// flipped then adds half a turn.
		angle = (2048 + (bias + angle)) % 2048;
		if (Orientation.flipped) {
			angle += 1024;
			if (angle >= 2048) {
				angle -= 2048;
			}
		}

		// Turns 64 units per tick toward angle and snaps once within 32. For example, facing 0 and
		// angle 100 give 64 and then snap to 100 on the next tick.
		if (~facing != ~angle) {
			boolean right = 1024 < (angle - (-2048 + facing)) % 2048;
			if (right == false) {
				facing += 64;
			} else {
				facing -= 64;
			}

			if (-2049 >= ~facing) {
				facing -= 2048;
			}

			if (~facing > -1) {
				facing += 2048;
			}

			int diff = Math.abs(angle + -facing);

			if (~diff < -1025) {
				diff = 2048 + -diff;
			}

			if (~diff >= -33) {
				facing = angle;
			}
		}

		// The checks below run in order, so later action checks override state and dt set earlier.
		// For example, action 10 with actTimer past limits[10] ends with state 7.
		int state = 3;
		double dt = 1.0;
		if (this.isRunning(292603688)) {
			state = 5;
			if (quickMode) {
				state = 16;
			}

			// dt is still 1.0 here, since every later change to dt comes after this line. After a
			// reset to 20, the marker is drawn again on the 21st running tick, or on the 6th when
			// action is 4.
			cooldown = (int) (cooldown - dt);
			if (~action == -5) {
				cooldown = cooldown - 3;
			}
		}

		if (~cooldown > -1) {
			this.drawMoveMarker((byte) 109);
		}


		if (14 == action) {
			dt = 1.5;
			state = 15;
		}

		if (~action == -3 && facing == angle) {
			state = 4;
		}


		if (~action == -4 || action == 12) {
			state = 0;
			// tackleSoundPlayed makes the sound play once per continuous stretch of action 3 or 12.
			if (!tackleSoundPlayed) {
				int snd = 84;
				if (Keys.state == 0) {
					snd = 84;
				} else {
					if (-2 != ~Keys.state) {
						snd = 80;
					} else {
						snd = 82;
					}
				}

				Sound.play(snd, -121);
				tackleSoundPlayed = true;
			}
		} else {
			tackleSoundPlayed = false;
		}

		if (~action == -14) {
			state = 8;
			dt = 0.38;
		}

		if (10 == action) {
			state = 6;
			dt = 2.0;
			if (actTimer > Limits.limits[10]) {
				state = 7;
			}
		}

		if (5 == action) {
			state = tackleGate != 0 ? 12 : 14;
		}

		if (-7 == ~action) {
			dt = 0.7;
			state = tackleGate != 0 ? 11 : 13;
		}

		if (-10 == ~action) {
			state = 2;
		}

		// Action 7 plays its sounds once while actTimer is below 49. fallSoundPlayed resets
		// whenever the action changes.
		if (~action == -8) {
			//sfx
			if (!fallSoundPlayed && 49 > actTimer) {
				int s1 = -1;
				int s2 = -1;
				// Keys.state 0, 1 and 2 pick different sound pairs. Any other nonzero state leaves
				// both sounds at -1, so nothing plays.
				if (-1 != ~Keys.state) {
					if (~Keys.state == -2) {
						s1 = 87;
						s2 = 83;
					}
					if (~Keys.state == -3) {
						s1 = 86;
						s2 = 81;
					}
				} else {
					s1 = 88;
					s2 = 85;
				}

				if (s2 != -1) {
					Sound.play(s2, -3);
				}

				if (-1 != s1) {
					Sound.play(s1, 11);
				}

				fallSoundPlayed = true;
			}

			state = 1;
		} else {
			fallSoundPlayed = false;
		}


		// A rate of 0 holds actionQueue on its current frame during action 8.
		if (-9 == ~action) {
			state = 2;
			dt = 0;
		}

		if (~action == -12 && this.isRunning(292603688) && running) {
			state = 9;
		}

		if (~action == -5) {
			dt = 2;
		}

		if (action == 1 && this.isRunning(292603688)) {
			dt = stats.isOwner(member, (byte) -62) ? 0.5 : 0.25;
		}

		if (!finished) {
			this.setAnimIndex((byte) -128, state);
		}

		// megaMode halves the rate for every action except 4, where the halving and doubling
		// cancel out.
		if (megaMode) {
			if (7 == action && ~actTimer == -2) {
				Notifier.alert(-5, 10);
			}

			dt /= 2;
			if (4 == action) {
				dt *= 2;
			}
		}

		// A rate of 2.0 advances actionQueue twice in one tick, while a fraction carries over in
		// stepAccumulator.
		if (!paused) {
			stepAccumulator += dt;
			while (stepAccumulator >= 1) {
				actionQueue.advance(127);
				stepAccumulator -= 1;
			}

			if (!finished) {
				// While animIndex is 4 and actTimer is under 20, the frame is pinned to index
				// count - 1.
				if (~animIndex == -5) {
					if (actTimer < 20) {
						actionQueue.setFrame(actionQueue.count(true) - 1, 103);
					}
				}

				if (0 == animIndex) {
					// For animIndex 0, frame 9 is set once pending exceeds 9.
					if (-10 > ~actionQueue.pending) {
						actionQueue.setFrame(9, 98);
					}
				}

				if (-7 == ~animIndex) {
					if (30 < actTimer) {
						actionQueue.setFrame(0, 109);
					}
				}

				if (-16 == ~animIndex) {
					if (!isRunning(292603688)) {
						actionQueue.setFrame(0, 124);
					}
				}
			}
		}

		// Spawns on even actTimer values only, so the effect appears on every other tick.
		if (~action == -5) {
			if (stats.isHolder(member, -94) && -1 == ~(actTimer % 2)) {
				Spawner.spawn(100, this, 109);
			}
		}

		if (3 == action) {
			if (stats.isControlled((byte) 44, member)) {
				if (~(actTimer % 2) == -1) {
					Spawner.spawn(60, this, 104);
				}
			}
		}

	}

	final void reset(byte guard) {
		// Passing flags 0 clears walking, effectActive, quickMode and mirrored. Any byte guard
		// below 124 also runs a movement update.
		updateState(false, false, 0);
		if (guard < 124) {
			updateMovement(-73, null, false, true);
		}
	}

	/**
	 * When glide is true, the interpolated position is kept, so the model glides from it toward the
	 * new location.
	 */
	final void setPosition(int x, boolean glide, int z, int y) {
		locX = x;
		locY = y;
		locZ = z;
		if (!glide) {
			prevW = locY;
			prevM = locX;
			prevZ = locZ;
		}
	}

	static String selectPrompt = "Please select options in the following rows:  ";

	static final void resetGlobal(int guard, int width, boolean b, int otherID, int hitX, int hitY, boolean redraw, int updateMode, int panel, boolean showSidebar, boolean animate, boolean strict, int range, int selfID) {
		Holder.cache = null;
		Audio.toggle(true);
		boolean hit = Hit.test(hitX, 50, hitY, strict, selfID, range, width);
		Updater.update(false, updateMode, showSidebar, panel, animate, redraw, hitY, hit, otherID, b);
		Sidebar.refresh(showSidebar, false, panel);
		if (guard >= -42) {
			selectPrompt = null;
		}
		Joiner.apply(hit, panel, selfID, -103);
	}

	final int getSideOffset(int scale) {
		int y = prevW >> -1131139856;
		int depth = prevZ >> -630342160;
		// A depth of 0 or less gives no offset. Capping the depth at 999 keeps the divisor at
		// least 1. For example, a depth of 500 with scale = 1000 gives 1000.
		if (~depth >= -1) {
			return y;
		}
		if (1000 <= depth) {
			depth = 999;
		}
		int offset = (depth * scale) / (-depth + 1000);
		if (Orientation.flipped) {
			return y + offset;
		}
		return y + -offset;
	}

	private final int getFacingOffset(byte guard) {
		// For actions 3, 10, 12 and 13, the angle comes from the tackle vector when tackleReady is
		// set or when the player is not controlled. The shifts mask to 8, 8 and 2, so a sum in
		// 0..8191 maps to 0..2047.
		if (action == 13 || -4 == ~action || -11 == ~action || -13 == ~action) {
			if (tackleReady) {
				return (GameRoomHolder.fixedPointScale(tackleY >> 14934536, tackleX >> -210415384, (byte) 2) + 6144) % 8192 >> 1572721602;
			}

			if (!stats.isControlled((byte) 44, member)) {
				return (GameRoomHolder.fixedPointScale(tackleY >> 14934536, tackleX >> -210415384, (byte) 2) + 6144) % 8192 >> 1572721602;
			}
		}

		// This throws ArithmeticException when guard is between -67 and 33, because the divisor
		// becomes 0.
		int num = -68 / ((guard - -17) / 51);
		// Maps dirX and dirY in -1..1 to eight headings 256 units apart. Negative dirY gives 256,
		// 512 or 768, positive dirY gives 1280, 1536 or 1792, and zero dirY gives 0 or 1024.
		if (-1 < ~dirY) {
			if (~dirX == 0) {
				return 768;
			}

			if (-2 != ~dirX) {
				return 512;
			}

			return 256;
		}

		if (~dirY < -1) {
			if (~dirX == 0) {
				return 1280;
			}

			if (~dirX == -2) {
				return 1792;
			}

			return 1536;
		}

		if (~dirX <= -1) {
			return 0;
		}

		return 1024;
	}

	final void handleHit(PlayerCopy playerCopy, int diffY, int diffX, int guard) {

		// Does nothing unless guard is above 38.
		if (guard <= 38) {
			return;
		}

		// The copy is skipped when KabRetain.decideKeep returns true, given whether the move is
		// blocked or forced.
		boolean blocked = this.isBlocked(-93, (Player) playerCopy, diffX, diffY);
		boolean forced = KabRetain.forceRetain(this, playerCopy);

		if (KabRetain.decideKeep(blocked | forced, this, playerCopy)) {
			return;
		}

		this.copyFrom((byte) -100, playerCopy);
		// Starts easing only when the copied position jumps farther than Mouse.threshold, in
		// squared top-16-bit units, from the trailing one.
		if (!settling) {
			int dx = prevM - locX >> 422925104;
			int dy = prevW - locY >> -384055600;
			int dz = -locZ + prevZ >> 397050960;
			if (dz * dz + (dx * dx - -(dy * dy)) > Mouse.threshold) {
				settling = true;
			}
		}
	}

	static String pendingText;

	/**
	 * actionQueue gets new orders only when the index changes. Each shown call passes -128, so
	 * walking is never set here.
	 */
	final void setAnimIndex(byte guard, int index) {
		if (guard >= -127) {
			walking = true;
		}

		if (~index == ~animIndex) {
			return;
		}

		animIndex = index;
		actionQueue.enqueue(TankOrderData.orders[variant][animIndex], (byte) -107);
	}

	static int[][][] tileFlags = new int[33][33][33];

	int animIndex;

	ModelRenderer(ModelData scene, int variant, boolean alternateTiles) {
		this.alternateTiles = alternateTiles;
		if (!alternateTiles) {
			scene.faceLightMode = Lighting.mode;
		}

		this.variant = variant;
		setScene(scene, (byte) -117);
		actionQueue = new ActionQueue(1);
		// Starts from -1 so that the first setAnimIndex(3) counts as a change and enqueues orders.
		animIndex = -1;
		setAnimIndex((byte) -128, 3);
		// Copies loc into prevM, prevW and prevZ, so the trailing position starts on the model.
		setPosition(locX, false, locZ, locY);
	}

	ModelRenderer(ModelData scene, int variant, boolean alternateTiles, Player copy) {
		// After the copy, setPosition runs again so that the trailing position matches the copied
		// location rather than easing toward it.
		this(scene, variant, alternateTiles);
		initPlayer(copy.member, copy.stats, 3);
		this.copyFrom((byte) -100, copy);
		setPosition(locX, false, locZ, locY);
	}

	static final Choice readConfig(ResourceLoader resources, int guard, String name, ResourceLoader archive, String key) {
		// The file offset found for key is passed, along with name, to look up the size.
		// Selector.select receives guard - 84, which is -74 for guard 10.
		int offset = archive.getFileIndex(key, -1);
		int size = archive.lookupFileId((byte) -107, name, offset);
		if (guard != 10) {
			readConfig(null, -21, null, null, null);
		}
		return Selector.select(offset, archive, guard - 84, size, resources);
	}

	static final void drawTooltip(int guard, boolean hover, Handler button, Panel item) {
		if (guard != -5186) {
			readConfig(null, -89, null, null, null);
		}
		Screen.drawRect(button.x - -6, 26 + button.y, -12 + button.width, -32 + button.height, 10, 65793, 96);
		if (item == null) {
			Graphics.canvas.drawBox(Colours.BORDER, button.x - -18, 40 + button.y, button.width - 36, button.height - 50, 11184810, -1, 1, 0, 16);
			return;
		}

		// With guard -5186, guard ^ 0x1441 is -1, because the two are bitwise complements.
		Tooltipper tip = Selector.findTooltip(item.slots, 0, item.slots.containsSlot((byte) -107, !Region.contains(guard ^ 0x1441)) && Session2.isActive((byte) 83));

		int x = button.width + button.x - 38;
		int y = button.y + 58;

		if (null != tip) {
			// The halved width and height centre the tip on (x, y).
			tip.draw(x + -(tip.width >> 960784801), y - (tip.height >> 376355425));
		} else {
			ControlSchemePanel.showTip(x, -128, y);
		}

		String title = Messages.formatText(Labeler.resolve(item.slots, true), 26300);

		int width = Graphics.canvas.stringWidth(title) >> 310644801;
		// Centres the title on button.x + 66 but never left of button.x + 15. A title 80 wide
		// starts at button.x + 26.
		int tx = Math.max(button.x - -15, button.x + -width + 66);
		Graphics.canvas.drawString(title, tx, button.y + 51, 16777215, -1);

		// Hovering shows only the title, without the description line.
		if (hover) {
			return;
		}

		String description = HelpText.text;
		int descWidth = Graphics.canvas.stringWidth(description) >> -1969565919;
		int dx = Math.max(button.x - -15, button.x - -66 - descWidth);

		Graphics.canvas.drawString(description, dx, button.y + 73, 13369344, 65793);
	}

	private LightedModel model;

	/**
	 * Sets all four static strings and the tile array to null. Any later reader of them must
	 * handle null.
	 */
	public static void clearCaches(byte guard) {
		tileFlags = null;
		awesomeText = null;
		pendingText = null;
		if (guard < 13) {
			tileFlags = null;
		}

		selectPrompt = null;
	}

	static final void runAllTasks(int startIndex) {
		Behaviour[] list = Theme.handlers;

		// Runs handlers from startIndex through the last one. A startIndex at or past the end runs
		// none.
		for (int t = startIndex; ~list.length < ~t; t++) {
			list[t].run((byte) -112);
		}
	}

	int facing;
	private int modelFacing;
}
