/**
 * Rebuilds a standard MIDI file from a compact stored form in which opcodes, delta times and each
 * kind of event value sit in separate blocks, most values being deltas from the previous one. The
 * private constructor does this in two passes and keeps the result in encodedData, and load
 * fetches the stored bytes and runs it. buildInstruments then parses encodedData across all tracks
 * in tick order and records in instrumentCache which notes each bank-and-program id sounds. The
 * cache is built once and rebuilt only after clearCache sets it to null.
 */
final class MusicSequence extends BaseSound {

	/**
	 * Standard MIDI file bytes written by the constructor and parsed again by buildInstruments.
	 */
	byte[] encodedData;
	/**
	 * Null until buildInstruments runs; maps an instrument id (bank bits plus program) to an
	 * Instrument whose noteFlags mark the notes played.
	 */
	ObjectCache instrumentCache;

	// Records, per bank and program, which notes the sequence plays.
	final void buildInstruments() {

		if (this.instrumentCache != null) {
			return;
		}

		this.instrumentCache = new ObjectCache(16);
		// Per channel, bankSelect keeps the bank MSB in bits 14-20 and the LSB in bits 7-13, so
		// adding a 0-127 program gives a distinct id.
		int[] bankSelect = new int[16];
		int[] instrumentIds = new int[16];

		// Channel 9, the General MIDI percussion channel, starts at 128 (bank LSB 1), so its notes
		// never share ids 0-127 with melodic bank 0.
		bankSelect[9] = 128;
		instrumentIds[9] = 128;

		MidiReader reader = new MidiReader(this.encodedData);
		int trackCount = reader.getTrackCount();

		// Reading each track's first delta time sets its first event tick before merging; load and
		// save around every read let each track resume where it stopped.
		for (int i = 0; i < trackCount; ++i) {
			reader.loadTrackPosition(i);
			reader.readDeltaTime(i);
			reader.saveTrackPosition(i);
		}

		while (true) {
			int track = reader.nextTrack();
			int tick = reader.trackTicks[track];

			// Handles every event of the chosen track at its current tick before asking nextTrack
			// again.
			while (reader.trackTicks[track] == tick) {
				reader.loadTrackPosition(track);
				int command = reader.readEvent(track);
				// A command of 1 ends the track; the scan stops only once allTracksFinished,
				// otherwise it breaks back to nextTrack.
				if (command == 1) {
					reader.finishTrack();
					reader.saveTrackPosition(track);
					if (reader.allTracksFinished()) {
						return;
					}
					break;
				}

				// readEvent packs the status in the low byte and the data bytes in bits 8-15 and
				// 16-23; for example 4209808 is status 144 (note on, channel 0), note 60, velocity
				// 64.
				int statusType = command & 240;
				if (statusType == 176) {
					int channel = command & 15;
					int controller = command >> 8 & 127;
					int value = command >> 16 & 127;
					if (controller == 0) {
						// -2080769 is the complement of 127 << 14, so only the MSB bits are
						// replaced; MSB 1, LSB 0 and program 5 give id 16389.
						bankSelect[channel] = bankSelect[channel] & -2080769 | value << 14;
					}

					if (controller == 32) {
						bankSelect[channel] = bankSelect[channel] & -16257 | value << 7;
					}
				}

				if (statusType == 192) {
					int channel = command & 15;
					int program = command >> 8 & 127;
					instrumentIds[channel] = bankSelect[channel] + program;
				}

				if (statusType == 144) {
					int channel = command & 15;
					int note = command >> 8 & 127;
					// Velocity 0 is a note off in MIDI, so it marks nothing.
					if ((command >> 16 & 127) > 0) {
						int instrumentId = instrumentIds[channel];
						Instrument instrument = (Instrument) this.instrumentCache.lookup(true, instrumentId);
						if (instrument == null) {
							instrument = new Instrument(new byte[128]);
							this.instrumentCache.store(instrument, 90, instrumentId);
						}

						instrument.noteFlags[note] = 1;
					}
				}

				// Reading the next delta time advances trackTicks[track]; if it still equals tick,
				// the loop takes the next simultaneous event.
				reader.readDeltaTime(track);
				reader.saveTrackPosition(track);
			}
		}
	}


	
// Loads the stored file from the given group and converts it into a MusicSequence.
// Returns null when the loader has no data for it.


	static final MusicSequence load(ResourceLoader loader, String group, String file) {
		byte[] data = loader.loadFile(file, group, 5);
		return data == null ? null : new MusicSequence(new ByteStream(data));
	}
	

	
// Drops the instrument cache so the next call to buildInstruments creates and fills it again.


	final void clearCache() {
		this.instrumentCache = null;
	}
	

	
// Converts the compact stored format into a standard MIDI file: an MThd header followed by one MTrk chunk per track.
// The stored data keeps the event types, the delta times and each kind of event value in separate blocks.
// A first pass counts the events to size the output and to find the blocks, a second pass writes the events in order.


	private MusicSequence(ByteStream stream) {

		// The track count and the time division sit in the last three bytes: one unsigned byte,
		// then an unsigned short.
		stream.position = stream.data.length - 3;
		int trackCount = stream.readUnsignedByte((byte) -105);
		int division = stream.readUnsignedShort((byte) 81);
		// 14 bytes of MThd, plus per track 8 for the MTrk header and 2 for the end-of-track bytes
		// after its status byte.
		int outputSize = 14 + 10 * trackCount;
		stream.position = 0;
		int tempoCount = 0;
		int controllerCount = 0;
		int noteOnCount = 0;
		int noteOffCount = 0;
		int pitchBendCount = 0;
		int channelPressureCount = 0;
		int keyPressureCount = 0;
		// Program changes; bank select controllers are added to it below, their values share one block.
		int programCount = 0;
		int tracksRead = 0;

		// Count each kind of event and the status bytes that have to be written.
		while (tracksRead < trackCount) {
			int previousType = -1;
			while (true) {
				int status;
				// Each opcode byte is one event; one that differs from the last costs a status
				// byte. previousType keeps only the low four bits, so an opcode whose upper bits
				// change the channel never matches and always costs one.
				if ((status = stream.readUnsignedByte((byte) -110)) != previousType) {
					++outputSize;
				}

				previousType = status & 15;
				// Opcode 7 ends a track and 23 is a tempo event; low nibbles 0-6 select note on,
				// note off, controller, pitch bend, channel pressure, key pressure and program
				// change.
				if (status == 7) {
					++tracksRead;
					break;
				}

				if (status == 23) {
					++tempoCount;
					previousType = -1; // a meta event sets no running status
					continue;
				}

				if (previousType == 0) {
					++noteOnCount;
					continue;
				}

				if (previousType == 1) {
					++noteOffCount;
					continue;
				}

				if (previousType == 2) {
					++controllerCount;
					continue;
				}

				if (previousType == 3) {
					++pitchBendCount;
					continue;
				}

				if (previousType == 4) {
					++channelPressureCount;
					continue;
				}

				if (previousType == 5) {
					++keyPressureCount;
					continue;
				}

				if (previousType != 6) {
					throw new RuntimeException();
				}

				++programCount;
			}
		}

		// After their status byte, tempo events write 5 bytes, the next five kinds 2 data bytes,
		// and channel pressure and program change 1.
		int eventBytes = outputSize + tempoCount * 5 + (noteOnCount + noteOffCount + controllerCount + pitchBendCount + keyPressureCount) * 2 + (channelPressureCount + programCount);
		int deltaStart = stream.position;
		// One delta time per event, plus one per track end.
		int eventCount = trackCount + tempoCount + controllerCount + noteOnCount + noteOffCount + pitchBendCount + channelPressureCount + keyPressureCount + programCount;

		// Skip the delta times; their encoded length equals the length they take in the output.
		for (int i = 0; i < eventCount; ++i) {
			stream.readVarInt(127);
		}

		// totalSize is exact, so encodedData has no spare room for the second pass.
		int totalSize = eventBytes + (stream.position - deltaStart);
		int controllerPos = stream.position;
		int modulationCount = 0;
		int modulationLsbCount = 0;
		int volumeCount = 0;
		int volumeLsbCount = 0;
		int panCount = 0;
		int panLsbCount = 0;
		int nrpnMsbCount = 0;
		int nrpnLsbCount = 0;
		int rpnMsbCount = 0;
		int rpnLsbCount = 0;
		int switchCount = 0;
		int otherControllerCount = 0;
		int controller = 0;

		// Controller numbers are stored as deltas; count the values each controller block holds.
		for (int i = 0; i < controllerCount; ++i) {
			// Controller numbers wrap at 128: a previous 100 plus delta 30 gives 2.
			controller = (controller + stream.readUnsignedByte((byte) -122)) & 127;
			if (controller == 0 || controller == 32) {
				// Bank select values are stored in the program block, so programCount now sizes
				// that block for both.
				++programCount;
			} else if (controller == 1) {
				++modulationCount;
			} else if (controller == 33) {
				++modulationLsbCount;
			} else if (controller == 7) {
				++volumeCount;
			} else if (controller == 39) {
				++volumeLsbCount;
			} else if (controller == 10) {
				++panCount;
			} else if (controller == 42) {
				++panLsbCount;
			} else if (controller == 99) {
				++nrpnMsbCount;
			} else if (controller == 98) {
				++nrpnLsbCount;
			} else if (controller == 101) {
				++rpnMsbCount;
			} else if (controller == 100) {
				++rpnLsbCount;
			} else if (controller != 64 && controller != 65 && controller != 120 && controller != 121 && controller != 123) {
				++otherControllerCount;
			} else {
				++switchCount;
			}
		}

		// Opcodes start the stream at offset 0 and are read again by index; the value blocks
		// follow in this fixed order, each Pos marking its next unread byte.
		int opcodePos = 0;
		int switchPos = stream.position;
		stream.position += switchCount;
		int keyPressurePos = stream.position;
		stream.position += keyPressureCount;
		int channelPressurePos = stream.position;
		stream.position += channelPressureCount;
		int pitchBendHighPos = stream.position;
		stream.position += pitchBendCount;
		int modulationPos = stream.position;
		stream.position += modulationCount;
		int volumePos = stream.position;
		stream.position += volumeCount;
		int panPos = stream.position;
		stream.position += panCount;
		int notePos = stream.position;
		// Note on, note off and key pressure share one note block and one running noteKey.
		stream.position += noteOnCount + noteOffCount + keyPressureCount;
		int noteOnVelocityPos = stream.position;
		stream.position += noteOnCount;
		int otherControllerPos = stream.position;
		stream.position += otherControllerCount;
		int noteOffVelocityPos = stream.position;
		stream.position += noteOffCount;
		int modulationLsbPos = stream.position;
		stream.position += modulationLsbCount;
		int volumeLsbPos = stream.position;
		stream.position += volumeLsbCount;
		int panLsbPos = stream.position;
		stream.position += panLsbCount;
		int programPos = stream.position;
		stream.position += programCount;
		int pitchBendLowPos = stream.position;
		stream.position += pitchBendCount;
		int nrpnMsbPos = stream.position;
		stream.position += nrpnMsbCount;
		int nrpnLsbPos = stream.position;
		stream.position += nrpnLsbCount;
		int rpnMsbPos = stream.position;
		stream.position += rpnMsbCount;
		int rpnLsbPos = stream.position;
		stream.position += rpnLsbCount;
		int tempoPos = stream.position;
		stream.position += tempoCount * 3;

		this.encodedData = new byte[totalSize];
		ByteStream output = new ByteStream(this.encodedData);
		// "MThd" header
		output.writeInt(-66, 1297377380);
		output.writeInt(-29, 6);
		// Format 1 when there are several tracks, else format 0.
		output.writeShort(-1207444472, trackCount > 1 ? 1 : 0);
		output.writeShort(-1207444472, trackCount);
		output.writeShort(-1207444472, division);
		// From here stream.position moves only through the delta times; all other blocks are read
		// by index.
		stream.position = deltaStart;
		// The running values below carry over from one track to the next.
		int channel = 0;
		int noteKey = 0;
		int noteOnVelocity = 0;
		int noteOffVelocity = 0;
		int pitchBend = 0;
		int channelPressure = 0;
		int keyPressure = 0;
		int[] controllerValues = new int[128];
		int activeController = 0;
		int track = 0;

		while (track < trackCount) {
			// "MTrk" chunk; its length is filled in when the track ends.
			output.writeInt(-66, 1297379947);
			// Skips the 4-byte chunk length that writeChunkLength fills from trackStart when the
			// track ends.
			output.position += 4;
			int trackStart = output.position;
			int previousType = -1;

			while (true) {
				output.writeVarInt(stream.readVarInt(-82), 0);
				int status = stream.data[opcodePos++] & 255;
				// Same test as the first pass, so exactly the counted status bytes are written.
				boolean newStatus = status != previousType;
				previousType = status & 15;
				if (status == 7) {
					if (newStatus) {
						// Bytes 255, 47, 0 form the MIDI end-of-track meta event.
						output.writeByte(121, 255);
					}

					output.writeByte(109, 47);
					output.writeByte(126, 0);
					output.writeChunkLength(output.position - trackStart, -20);
					++track;
					break;
				}

				if (status == 23) {
					if (newStatus) {
						output.writeByte(111, 255);
					}

					// Set-tempo meta event: type 81, length 3, then three stored tempo bytes
					// copied as they are.
					output.writeByte(127, 81);
					output.writeByte(112, 3);
					output.writeByte(115, stream.data[tempoPos++]);
					output.writeByte(109, stream.data[tempoPos++]);
					output.writeByte(112, stream.data[tempoPos++]);
					previousType = -1; // a meta event sets no running status
					continue;
				}

				// The opcode's upper four bits are XORed into the channel; channel 2 with opcode
				// 48 gives 2 ^ 3 = 1, a note on.
				channel ^= status >> 4;
				if (previousType == 0) {
					if (newStatus) {
						output.writeByte(116, 144 + channel);
					}

					// Stored deltas are signed bytes and & 127 keeps the result in 0-127: noteKey
					// 60 plus delta -3 gives 57.
					output.writeByte(111, (noteKey += stream.data[notePos++]) & 127);
					output.writeByte(110, (noteOnVelocity += stream.data[noteOnVelocityPos++]) & 127);
					continue;
				}

				if (previousType == 1) {
					if (newStatus) {
						output.writeByte(114, 128 + channel);
					}

					output.writeByte(104, (noteKey += stream.data[notePos++]) & 127);
					output.writeByte(111, (noteOffVelocity += stream.data[noteOffVelocityPos++]) & 127);
					continue;
				}

				if (previousType == 2) {
					if (newStatus) {
						output.writeByte(124, 176 + channel);
					}

					activeController = (activeController + stream.data[controllerPos++]) & 127;
					output.writeByte(109, activeController);
					byte valueDelta;
					if (activeController == 0 || activeController == 32) {
						valueDelta = stream.data[programPos++];
					} else if (activeController == 1) {
						valueDelta = stream.data[modulationPos++];
					} else if (activeController == 33) {
						valueDelta = stream.data[modulationLsbPos++];
					} else if (activeController == 7) {
						valueDelta = stream.data[volumePos++];
					} else if (activeController == 39) {
						valueDelta = stream.data[volumeLsbPos++];
					} else if (activeController == 10) {
						valueDelta = stream.data[panPos++];
					} else if (activeController == 42) {
						valueDelta = stream.data[panLsbPos++];
					} else if (activeController == 99) {
						valueDelta = stream.data[nrpnMsbPos++];
					} else if (activeController == 98) {
						valueDelta = stream.data[nrpnLsbPos++];
					} else if (activeController == 101) {
						valueDelta = stream.data[rpnMsbPos++];
					} else if (activeController == 100) {
						valueDelta = stream.data[rpnLsbPos++];
					} else if (activeController != 64 && activeController != 65 && activeController != 120 && activeController != 121 && activeController != 123) {
						valueDelta = stream.data[otherControllerPos++];
					} else {
						valueDelta = stream.data[switchPos++];
					}

					// controllerValues keeps the last value per controller number, so each delta
					// is relative to that controller's previous value on any channel.
					controllerValues[activeController] += valueDelta;
					output.writeByte(124, controllerValues[activeController] & 127);
					continue;
				}

				if (previousType == 3) {
					if (newStatus) {
						output.writeByte(107, 224 + channel);
					}

					// The low and high seven bits come from separate blocks: 8192 plus low 5 plus
					// high -1 shifted gives 8069, written as 5 and 63.
					pitchBend = pitchBend + stream.data[pitchBendLowPos++] + (stream.data[pitchBendHighPos++] << 7);
					output.writeByte(113, pitchBend & 127);
					output.writeByte(108, pitchBend >> 7 & 127);
					continue;
				}

				if (previousType == 4) {
					if (newStatus) {
						output.writeByte(107, 208 + channel);
					}

					output.writeByte(102, (channelPressure += stream.data[channelPressurePos++]) & 127);
					continue;
				}

				if (previousType == 5) {
					if (newStatus) {
						output.writeByte(124, 160 + channel);
					}

					// Key pressure takes its note from the shared noteKey, like note on and off.
					output.writeByte(102, (noteKey += stream.data[notePos++]) & 127);
					output.writeByte(114, (keyPressure += stream.data[keyPressurePos++]) & 127);
					continue;
				}

				if (previousType != 6) {
					throw new RuntimeException();
				}

				if (newStatus) {
					output.writeByte(104, 192 + channel);
				}

				// The program byte is copied as stored, not as a delta.
				output.writeByte(117, stream.data[programPos++]);
			}
		}
	}
}
