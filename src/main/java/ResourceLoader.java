/**
 * Serves files out of an indexed store, looked up by hashed lowercase names or by numeric ids.
 * ensureOpen loads the index from the Environment source on first use and sizes two caches from
 * it. fetchGroup stores a whole group's bytes in cache. loadSubEntries decompresses that group,
 * decrypting it when it has keys, and splits it into per-file arrays in subCache. readFile returns
 * one file, fetching and splitting only when needed, and under mode 1 or 2 drops the cached pieces
 * once returned. Dropping the index makes the next ensureOpen reload it and start with empty
 * caches.
 */
final class ResourceLoader {

    /**
     * Group and file tables. Null means not loaded yet, or dropped by loadAll(true) or
     * readFile(false); the next ensureOpen then reloads it.
     */
    private ArchiveIndex index = null;
    /**
     * One slot per group, holding the group's bytes as fetched: packed by ScreenHolder.pack unless
     * streaming. It is reallocated, empty, each time the index reloads.
     */
    private Object[] cache;
    static int poolSize = 4;
    static boolean flagged = false;
    /**
     * Supplies the index, the raw group bytes and the per-group fetch progress.
     */
    private Environment source;
    /**
     * When set, fetchGroup stores group bytes unpacked, and loadSubEntries frees the group bytes
     * once they are decompressed.
     */
    boolean streaming;
    /**
     * Retention policy, limited to 0..2 by the constructor. 0 stores split files packed. 1 frees a
     * file after readFile returns it. 2 keeps only the requested file of a group.
     */
    int mode;
    /**
     * Per group, an array indexed by file id and sized to that group's capacity. It holds the
     * files split from the group, packed in mode 0.
     */
    private Object[][] subCache;
    /**
     * Set to null by release and by findHitIndex.
     */
    static ResourceLoader instance;

    static final void initialize(int check) {
        try {
            GameGlobals.labels = new Labels2();
            if (check != -1) {
                findHitIndex(4, 10, (byte) -102);
            }
        } catch (RuntimeException e) {
            // Every method rethrows runtime failures through ErrorWrapper.wrap with a tag and its
            // arguments. String arguments show only as a placeholder or null.
            throw ErrorWrapper.wrap(e, "sj.K(" + check + ')');
        }
    }

    /*
     * Checks whether the given entry is loaded, loading it if needed.
     */
    final boolean hasEntry(String entry, String child, byte check) {
        try {
            if (!this.ensureOpen(-80)) {
                return false;
            }

            // Both names are lowercased before hashing, so lookups ignore case.
            entry = entry.toLowerCase();
            child = child.toLowerCase();

            int hash = Labels2.hash(true, entry);
            int entryId = index.groupNames.lookup(hash, check - 33);
            if (check != -10) {
                lookupFileId(((byte[]) this.cache[3])[2], null, -100);
            }

            // isLoaded rejects negative, out-of-range and zero-capacity ids before fileNames is
            // indexed with entryId.
            if (!isLoaded((byte) -58, entryId)) {
                return false;
            }

            hash = Labels2.hash(true, child);
            int fileId = index.fileNames[entryId].lookup(hash, -67);
            // The file id from the name table is range-checked again inside ensureChildLoaded.
            return this.ensureChildLoaded(fileId, 125, entryId);
        } catch (RuntimeException exc) {
            throw ErrorWrapper.wrap(exc, "sj.R(" + (entry != null ? "{...}" : "null") + ','
                    + (child != null ? "{...}" : "null") + ',' + check + ')');
        }
    }

    /*
     * Ensures that the given child is loaded. Returns the success status.
     */
    final synchronized boolean ensureChildLoaded(int fileId, int check, int entryId) {
        try {
            // This also loads the index if needed, so subCache and cache exist when the next lines
            // run.
            if (!isValidIndex(entryId, fileId, true)) {
                return false;
            }

            // The file is already split out, so no fetch is needed.
            if (subCache[entryId] != null && null != subCache[entryId][fileId]) {
                return true;
            }

            // The whole group is present but may not be split yet; splitting happens later, in
            // readFile.
            if (cache[entryId] != null) {
                return true;
            }

            if (check < 36) {
                hasFile(false, (String) this.cache[4]);
            }

            // Only reached when neither the file nor its group is cached. The result shows whether
            // the source delivered the group.
            fetchGroup(entryId, (byte) 41);
            return cache[entryId] != null;
        } catch (RuntimeException exc) {
            throw ErrorWrapper.wrap(exc, "sj.P(" + fileId + ',' + check + ',' + entryId + ')');
        }
    }

    /*
     * Disposes the resource loader instance.
     */
    public static void release(int check) {
        try {
            if (check >= -83) {
                updateCamera(0.31954155933475825, (byte) 102, 1.241292563355284, 0.9239833289377695);
            }

            // Clears the shared instance so that a later caller has to create a new loader.
            instance = null;
        } catch (RuntimeException exc) {
            throw ErrorWrapper.wrap(exc, "sj.I(" + check + ')');
        }
    }

    /*
     * Ensures that every listed group is fetched. Returns whether all of them
     * are present.
     */
    final synchronized boolean loadAll(boolean forceReset) {
        // The guard is read once, so the loop below sees one value for the whole call.
        int skipCheck = Kickabout.guard;
        int nextGroup;
        try {
            if (forceReset) {
                // With the index dropped, ensureOpen reloads it and reallocates both caches, so
                // every group is fetched again.
                index = null;
            }

            if (!this.ensureOpen(-64)) {
                return false;
            }

            boolean complete = true;

            int loopIndex = 0;

            while (true) {

                // Walks the group ids listed in the index, not every cache slot.
                if (loopIndex >= index.groupIds.length) {
                    return complete;
                }

                nextGroup = index.groupIds[loopIndex];
                if (skipCheck != 0) {
                    break;
                }

                // Groups already fetched are skipped, so repeated calls only retry what is
                // missing.
                if (cache[nextGroup] == null) {
                    this.fetchGroup(nextGroup, (byte) 38);
                    if (null == cache[nextGroup]) {
                        // The loop goes on after a failure, so each missing group gets one fetch
                        // attempt per call.
                        complete = false;
                    }
                }

                ++loopIndex;
            }
        } catch (RuntimeException exc) {
            throw ErrorWrapper.wrap(exc, "sj.S(" + forceReset + ')');
        }
        return nextGroup != 0;
    }

    /*
     * returns a file within an archive.
     *
     */
    private final synchronized byte[] readFile(int entryId, int[] keys, boolean check, int fileId) {
        try {

            // Passing false drops the index, so the following isValidIndex call reopens it and
            // starts with empty caches.
            if (!check) {
                index = null;
            }

            // The bounds check also reopens the index if it was just dropped.
            if (!this.isValidIndex(entryId, fileId, check)) {
                return null;
            }

            byte fileData[] = null;

            // First tries to split the group bytes already cached. Only if that fails is the group
            // fetched again and the split retried once.
            if ((subCache[entryId] == null || null == subCache[entryId][fileId]) &&
                    !this.loadSubEntries(entryId, keys, fileId, 2)) {

                this.fetchGroup(entryId,
                        (byte) 86);
                if (!this.loadSubEntries(entryId, keys, fileId, 2)) {
                    return null;
                }
            }

            // A successful split always allocates the group's array, so reaching here without it
            // means the cache state is inconsistent.
            if (subCache[entryId] == null) {
                throw new RuntimeException("");
            }

            // Stored entries are unpacked before being returned. A non-null entry that unpacks to
            // null is treated as an error.
            if (subCache[entryId][fileId] != null && null == (fileData = Packing.unpack(subCache[entryId][fileId], false, 18828))) {
                throw new RuntimeException("");
            }

            // A slot can still be empty after a successful split. For example, in mode 2 a
            // requested file whose sizes add up to 0 is not stored, so the result is null.
            if (null == fileData) {
                return fileData;
            }

            // Mode 1 frees the returned file, so the next read splits the group again from cache
            // or from the source.
            if (mode == 1) {
                subCache[entryId][fileId] = null;

                // A group with a single slot has nothing else worth keeping, so its whole array is
                // dropped.
                if (index.fileCapacities[entryId] == 1) {
                    subCache[entryId] = null;
                }

                return fileData;
            }

            if (mode == 2) {
                // In mode 2 the array holds only the file just read, so the whole array is freed.
                subCache[entryId] = null;
            }

            return fileData;
        } catch (RuntimeException err) {
            throw ErrorWrapper.wrap(err, "sj.N(" + entryId + ','
                    + (keys != null ? "{...}" : "null") + ',' + check + ',' + fileId + ')');
        }
    }

    /*
     * Fetch an archive from the source and store it in cache, packed unless
     * streaming.
     */
    private final synchronized void fetchGroup(int entryId, byte check) {
        try {
            // Group bytes are kept packed unless streaming. loadSubEntries unpacks them either
            // way.
            if (!this.streaming) {
                this.cache[entryId] = ScreenHolder.pack(this.source.readGroup(entryId,
                        4), false, 136);
            } else {
                this.cache[entryId] = this.source.readGroup(entryId, 4);

                // With the guard set, the raw bytes just stored are replaced by a packed copy read
                // again from the source.
                if (Kickabout.guard != 0) {
                    this.cache[entryId] = ScreenHolder.pack(this.source.readGroup(entryId, 4), false, 136);
                }
            }

            if (check < 31) {
                loadGroup(-52, ((int[]) this.cache[5])[1]);
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sj.C(" + entryId + ',' + check + ')');
        }
    }

    /*
     * Loads the specified file within the specified entry. Returns null if the
     * file is not valid or if it can not be correctly loaded.
     */
    final synchronized byte[] loadFile(String fileName, String groupName, int check) {
        try {
            if (check <= 2) {
                release(((int[]) this.cache[10])[0]);
            }

            if (!this.ensureOpen(-118)) {
                return null;
            }

            // Both names are lowercased before hashing, so group and file lookups ignore case.
            groupName = groupName.toLowerCase();
            fileName = fileName.toLowerCase();
            int hash = Labels2.hash(true, groupName);
            int entryId = index.groupNames.lookup(hash, -73);

            // An unknown group name gives null here, before the per-group file name table is used.
            if (!isLoaded((byte) -70, entryId)) {
                return null;
            }

            hash = Labels2.hash(true, fileName);
            int fileId = index.fileNames[entryId].lookup(hash, -128);
            // Passing -32669 skips readData's side call, and readData reads without keys and keeps
            // the index.
            return this.readData(entryId, -32669, fileId);
        } catch (RuntimeException exc) {
            throw ErrorWrapper.wrap(exc, "sj.J(" + (fileName != null ? "{...}" : "null") + ','
                    + (groupName != null ? "{...}" : "null") + ',' + check + ')');
        }
    }

    /*
     * Checks that the given entry is valid.
     */
    private final synchronized boolean isValidIndex(int entryId, int fileIndex, boolean check) {
        try {
            if (!check) {
                loadFile((String) ((Object[]) this.cache[6])[2], (String) ((Object[]) this.cache[5])[6],
                        ((int[]) ((Object[]) this.cache[0])[8])[7]);
            }

            if (!this.ensureOpen(-88)) {
                return false;
            }

            // The file index must fall below the group's capacity. For example, with
            // fileCapacities[3] == 5, ids 0 to 4 pass and 5 fails.
            if (entryId < 0 || fileIndex < 0 || entryId >= index.fileCapacities.length ||
                    fileIndex >= index.fileCapacities[entryId]) {
                // In strict debug mode a bad pair throws instead of returning false.
                if (DebugFlags.strict) {
                    throw new IllegalArgumentException(entryId + " " + fileIndex);
                }

                return false;
            } else {
                return true;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sj.M(" + entryId + ',' + fileIndex + ',' + check + ')');
        }
    }

    /*
     * Checks if the given entry exists.
     */
    final boolean hasGroup(String groupName, byte check) {
        try {
            if (!this.ensureOpen(-121)) {
                return false;
            }

            if (check > -46) {
                ((long[]) this.cache[9])[5] = -51L;
            }

            groupName = groupName.toLowerCase();

            int hash = Labels2.hash(true, groupName);
            int entryId = this.index.groupNames.lookup(hash, -108);

            // Only the sign of the looked-up id is checked; unlike isLoaded, there is no range or
            // capacity test.
            return entryId >= 0;
        } catch (RuntimeException exc) {
            throw ErrorWrapper.wrap(exc, "sj.B(" + (groupName != null ? "{...}" : "null") + ',' + check + ')');
        }
    }

    /*
     * Returns the list of child IDs. If there is no set of child IDs then it
     * auto-generates sequential indices.
     */
    final synchronized int[] getChildIds(int entryId, int check) {
        boolean skipCheck = Kickabout.guard != 0;
        try {
            // Null is returned unless check is 4, as well as for an unknown group.
            if ((!isLoaded((byte) -40, entryId)) || check != 4) {
                return null;
            }

            // Groups with explicit file ids return the index's own array.
            int[] fileIds = index.fileIds[entryId];
            if (fileIds == null) {
                // Without explicit ids, a new sequential array is built on each call. For example,
                // fileCounts of 3 gives {0, 1, 2}.
                fileIds = new int[index.fileCounts[entryId]];

                int loop = 0;
                while (fileIds.length > loop) {
                    if (skipCheck) return fileIds;
                    fileIds[loop] = loop;
                    loop++;
                    if (skipCheck) break;
                }
            }

            return fileIds;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sj.L(" + entryId + ',' + check + ')');
        }
    }

    /*
     * Checks that the given group id is valid.
     */
    private final synchronized boolean isLoaded(byte check, int entryId) {
        try {
            if (!this.ensureOpen(-78)) {
                return false;
            }

            // throws an ArithmeticException for check values from -39 to 83
            int guard = 38 % ((22 - check) / 62);

            // A group counts as present only if its id is in range and its capacity is nonzero.
            // Groups with no file slots are treated as missing.
            if (entryId < 0 || entryId >= index.fileCapacities.length ||
                    index.fileCapacities[entryId] == 0) {
                // In strict debug mode an unknown group throws instead of returning false.
                if (DebugFlags.strict) {
                    throw new IllegalArgumentException(Integer.toString(entryId));
                }

                return false;
            } else {
                return true;
            }
        } catch (RuntimeException exc) {
            throw ErrorWrapper.wrap(exc, "sj.EA(" + check + ',' + entryId + ')');
        }
    }

    /*
     * Loads and returns the file. Auto-generates the child ID. If there is
     * more than one file under the given archive it fails.
     */
    final synchronized byte[] getFileData(int check, int entryId) {
        try {
            if (!this.ensureOpen(check - 56)) {
                return null;
            }

            // A store with a single group treats entryId as a file id inside group 0.
            if (this.index.fileCapacities.length == 1) {
                return readData(0, -32669, entryId);
            }

            if (!isLoaded((byte) 112, entryId)) {
                return null;
            } else if (check != 0) {
                return null;
            } else if (index.fileCapacities[entryId] != 1) {

                throw new RuntimeException();
            } else {
                return this.readData(entryId, check + -32669, 0);
            }
        } catch (RuntimeException exc) {
            throw ErrorWrapper.wrap(exc, "sj.T(" + check + ',' + entryId + ')');
        }
    }

    /*
     * Returns the requested file. Returns null if the data is not valid or if
     * it is not correctly loaded.
     */
    final byte[] readData(int entryId, int check, int fileId) {
        try {
            if (check != -32669) {
                getEntryCount(((boolean[]) this.cache[17])[4], -120);
            }

            // No keys are passed, and true keeps the index, so the group is split unencrypted.
            return this.readFile(entryId, null, true, fileId);
        } catch (RuntimeException exc) {
            throw ErrorWrapper.wrap(exc, "sj.V(" + entryId + ',' + check + ',' + fileId + ')');
        }
    }

    /*
     * Returns the number of bundles contained in a file store.
     */
    final int getCount(int check) {
        try {
            if (check <= 79) {
                ((Object[]) this.cache[5])[0] = null;
            }

            // Gives -1 when the index cannot be loaded; otherwise the number of groups, which is
            // the length of fileCapacities.
            return !this.ensureOpen(-111) ? -1 : this.index.fileCapacities.length;

        } catch (RuntimeException exc) {
            throw ErrorWrapper.wrap(exc, "sj.O(" + check + ')');
        }
    }

    /*
     * Checks whether or not the resource manager is open properly.
     */
    final synchronized boolean ensureOpen(int check) {
        try {
            if (check >= -29) {
                return ((boolean[]) this.cache[1])[1];
            } else if (null != index) {
                return true;
            } else {
                index = this.source.loadIndex(-24854);
                if (null != index) {
                    // Both caches are sized to index.size and start empty, which discards anything
                    // cached under a previous index.
                    subCache = new Object[index.size][];
                    cache = new Object[index.size];
                    return true;
                }

                // The index stays null, so the next call asks the source again.
                return false;
            }
        } catch (RuntimeException exc) {
            throw ErrorWrapper.wrap(exc, "sj.CA(" + check + ')');
        }
    }

    /*
     * Ensure that the given entry is loaded.
     */
    final synchronized boolean loadGroup(int entryId, int check) {
        try {
            if (!ensureOpen(-107)) {
                return false;
            }

            // A store with a single group treats entryId as the file id inside group 0.
            if (index.fileCapacities.length == 1) {
                return ensureChildLoaded(entryId, 44, 0);
            }

            if (!isLoaded((byte) 107, entryId)) {
                return false;
            }

            // Groups with more than one file slot cannot be loaded by group alone, so the call
            // throws.
            if (1 != index.fileCapacities[entryId]) {
                if (check < 108) {
                    getFileStatus(null, ((int[]) this.cache[0])[5]);
                }

                throw new RuntimeException();
            }

            // File 0 is the only slot in this group.
            return ensureChildLoaded(0, 66, entryId);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sj.BA(" + entryId + ',' + check + ')');
        }
    }

    /*
     * Returns the load state of the entry.
     */
    final synchronized int getLoadState(int entryId, byte check) {
        // The result is 0 for an unknown group, 100 once fetched, and otherwise the source's
        // progress. Any check other than 56 gives -55.
        try {
            if (!isLoaded((byte) -104, entryId)) {
                return 0;
            } else if (cache[entryId] != null) {
                return 100;
            } else {
                if (check != 56) {
                    return -55;
                }

                // Asks the source how far the group's fetch has got.
                return source.getProgress(6999, entryId);
            }
        } catch (RuntimeException exc) {
            throw ErrorWrapper.wrap(exc, "sj.D(" + entryId + ',' + check + ')');
        }
    }

    /*
     * Returns the ID of the given file. If there is no matching file -1 is
     * returned.
     */
    final int lookupFileId(byte check, String name, int entryId) {
        try {
            if (!isLoaded((byte) -108, entryId)) {
                return -1;
            }

            // The name is lowercased before hashing, matching how the other lookups in this class
            // hash names.
            name = name.toLowerCase();
            int nameHash = Labels2.hash(true, name);
            int fileId = index.fileNames[entryId].lookup(nameHash, -78);

            // An id the name table returns is still rejected when it is beyond the group's
            // capacity, giving -1.
            if (!isValidIndex(entryId, fileId, true)) {
                return -1;
            }

            if (check > -63) {
                source = null;
            }

            return fileId;
        } catch (RuntimeException exc) {
            throw ErrorWrapper.wrap(exc, "sj.G(" + check + ',' + (name != null ? "{...}" : "null")
                    + ',' + entryId + ')');
        }
    }

    /*
     * Checks whether the named group is fetched, fetching it if needed.
     */
    final boolean hasFile(boolean isFolder, String groupName) {
        try {
            if (!ensureOpen(-56)) {
                return false;
            }

            groupName = groupName.toLowerCase();

            // A folder needs no group lookup: it succeeds once the index is open, and nothing is
            // fetched.
            if (isFolder) {
                return true;
            }

            int hash = Labels2.hash(true, groupName);
            int entryId = index.groupNames.lookup(hash, -123);

            // Fetches the group if it is not already cached and reports whether its bytes are now
            // present.
            return ensureEntry((byte) 20, entryId);
        } catch (RuntimeException exc) {
            throw ErrorWrapper.wrap(exc, "sj.A(" + isFolder + ',' + (groupName != null ? "{...}" : "null") + ')');
        }
    }

    /*
     * Returns the ID of the given group by its name. If the group was not found
     * then -1 is returned.
     */
    final int getFileIndex(String groupName, int check) {
        try {
            if (!ensureOpen(-100)) {
                return -1;
            }

            groupName = groupName.toLowerCase();
            int hash = Labels2.hash(true, groupName);
            int entryId = index.groupNames.lookup(hash, -66);

            // The group id is returned only when check is -1.
            return !isLoaded((byte) 115, entryId) ? -1 :
                    (check != -1 ? ((int[]) this.cache[2])[0] : entryId);
        } catch (RuntimeException exc) {
            throw ErrorWrapper.wrap(exc, "sj.Q(" + (groupName != null ? "{...}" : "null") + ',' + check + ')');
        }
    }

    /*
     * Returns the assets fetch percent. Auto-generated percentage value of
     * 0-100
     */
    final synchronized int getPercentComplete(int check) {
        boolean skip = Kickabout.guard != 0;
        try {
            if (check != -8185) {
                this.loadGroup(-94, -79);
            }

            // With the expected check of -8185, this passes -93, which takes ensureOpen's loading
            // path.
            if (!this.ensureOpen(check + 8092)) {
                return 0;
            }

            int total = 0;

            int progress = 0;
            int group = 0;

            while (true) {
                if (cache.length <= group) {
                    break;
                }

                if (skip) {
                    if (index.fileCounts[group] == 0) {
                        return 100;
                    }
                    return 100 * progress / total;
                }

                // Only groups with files count. Each adds 100 to the total and its load state to
                // the progress. For example, states 100 and 50 give 150 * 100 / 200 = 75.
                if (index.fileCounts[group] > 0) {
                    progress += this.getLoadState(group, (byte) 56);
                    total += 100;
                }

                ++group;
            }

            // When no group has files, the result is 100 instead of dividing by zero.
            if (total == 0) {
                return 100;
            }

            return 100 * progress / total;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sj.DA(" + check + ')');
        }
    }

    /*
     * Moves and zooms the camera, clamping the zoom to 848-2048 and, unless
     * the camera is free, the position to the visible bounds.
     */
    static final void updateCamera(double deltaY, byte check, double deltaX, double zoomDelta) {
        try {
            ViewState.cameraX += deltaX;

            if (check <= 125) {
                flagged = false;
            }

            ScreenHolder.cameraY += deltaY;
            // The zoom change is scaled by 8, then clamped. For example, a zoom of 2040 plus a
            // delta of 2 gives 2056, which becomes 2048.
            Clock.zoom += zoomDelta * 8.0;

            if (848.0 > Clock.zoom) {
                Clock.zoom = 848.0;
            }

            if (2048.0 < Clock.zoom) {
                Clock.zoom = 2048.0;
            }

            // A free camera keeps the zoom clamp but skips all position clamping.
            if (Graphics.freeCamera) {
                return;
            }

            // Bounds shrink as the scale grows, with integer division. For example, scale 128
            // gives left 320, right 576, top 240 and bottom 1104. A scale of 0 throws
            // ArithmeticException.
            int leftBound = 81920 /
                    Instrument.scale + -320;

            int topBound = 61440 / Instrument.scale + -240;
            int rightBound = 896 - leftBound;
            int bottomBound = 1 - topBound + 1343;

            // The order matters when the bounds cross. For example, scale 60 gives top 784 and
            // bottom 560, and cameraY ends at 560 because the upper clamp runs last.
            if (topBound > ScreenHolder.cameraY) {
                ScreenHolder.cameraY = topBound;
            }

            if (ViewState.cameraX < leftBound) {
                ViewState.cameraX = leftBound;
            }

            if (ScreenHolder.cameraY > bottomBound) {
                ScreenHolder.cameraY = bottomBound;
            }

            if (ViewState.cameraX > rightBound) {
                ViewState.cameraX = rightBound;
            }
        } catch (RuntimeException exc) {
            throw ErrorWrapper.wrap(exc, "sj.W(" + deltaY + ',' + check + ',' + deltaX + ',' + zoomDelta + ')');
        }
    }

    /*
     * Returns the id of the menu row under the given point, or -1. Negative
     * ids are separators and are only skipped over.
     */
    static final int findHitIndex(int mouseX, int mouseY, byte check) {
        boolean skip = Kickabout.guard != 0;
        try {
            if (check > -71) {
                // Any check above -71 clears the shared loader instance.
                instance = null;
            }

            // Rows are laid out downward from the menu top, and offset tracks where the next row
            // starts.
            int offset = MenuLayout.top;

            int loop = 0;
            while (MenuItems.labels.length > loop) {
                int item = MenuActions.ids[loop];
                if (skip) return item;

                // Separator rows only push later rows down by the separator height and are never
                // hit-tested.
                if (item < 0) {
                    offset += Clock.separatorHeight;
                    loop++;
                    continue;
                }

                int width = TextMetrics.width(10, MenuItems.labels[loop], true);

                // Java masks int shift distances to 5 bits, so this is a shift by 1. The row is
                // centred: clickX = centerX - width / 2.
                int clickX = -(width >> -877621279) + Layout.centerX;
                int top = offset + RowPadding.top;
                // The box tested is the label widened by the horizontal margin on each side, and
                // font height plus twice the padding tall. Both shift distances mask to 1.
                if (HitTest.contains(-Margins.horizontal + clickX, mouseY, mouseX, (byte) -124, top,
                        width - -(Margins.horizontal << 308571105), MenuFont.height + (MenuStyle.padding << -497123871))) {
                    return item;
                }

                // The next row starts below this one: its top plus the row padding, the font
                // height and twice the style padding.
                offset = top + ((MenuStyle.padding << -678301567) + RowPadding.top + MenuFont.height);
                loop++;
            }

            return -1;
        } catch (RuntimeException exc) {
            throw ErrorWrapper.wrap(exc, "sj.U(" + mouseX + ',' + mouseY + ',' + check + ')');
        }
    }

    /**
     * Returns a group's file-slot capacity, or 0 for a group that isLoaded rejects.
     */
    final int getEntryCount(boolean check, int entryId) {
        try {
            if (!this.isLoaded((byte) 87, entryId)) {
                return 0;
            } else {
                if (!check) {
                    this.ensureChildLoaded(-87, ((int[]) this.cache[5])[0], -96);
                }

                return this.index.fileCapacities[entryId];
            }
        } catch (RuntimeException exc) {
            throw ErrorWrapper.wrap(exc, "sj.F(" + check + ',' + entryId + ')');
        }
    }

    /*
     * Unpacks the fetched group into its files. The group ends with a chunk
     * count, preceded by a table of per-file sizes for every chunk. With mode
     * 2 only the requested file is kept.
     */
    private final synchronized boolean loadSubEntries(int entryId, int[] keys, int fileId, int check) {
        boolean skip = Kickabout.guard != 0;

        try {
            // Splitting needs the group's bytes to have been fetched into cache first.
            if (!this.isLoaded((byte) 91, entryId) || null == this.cache[entryId]) {
                return false;
            }

            if (check != 2) {
                flagged = ((boolean[]) this.cache[1])[1];
            }

            int fileCount = this.index.fileCounts[entryId];
            int[] ids = this.index.fileIds[entryId];

            // The array is sized by capacity, not count, so file ids index it directly even when
            // they are not sequential.
            if (null == this.subCache[entryId]) {
                this.subCache[entryId] = new Object[this.index.fileCapacities[entryId]];
            }

            Object[] entries = this.subCache[entryId];

            boolean complete = true;

            // If every listed file is already present, nothing is decompressed.
            for (int n = 0; n < fileCount; ++n) {
                int id = ids != null ? ids[n] : n;
                if (entries[id] == null) {
                    complete = false;
                    break;
                }
            }

            if (complete) {
                return true;
            }

            byte[] packed;
            // Keys that are all zero are treated as no keys.
            if (keys != null && (keys[0] != 0 || keys[1] != 0 || keys[2] != 0 || keys[3] != 0)) {
                packed = Packing.unpack(this.cache[entryId], true, 18828);
                ByteStream stream = new ByteStream(packed);
                stream.decrypt(stream.data.length, keys, true, 5);
            } else {
                // With check 2 this passes 18828, the same value as the keyed path.
                packed = Packing.unpack(this.cache[entryId], false, 18826 + check);
            }

            byte[] data;
            try {
                data = Compression.decompress(packed, (byte) -3);
            } catch (RuntimeException exc) {
                // The failure message includes checksums over the whole buffer and over all but
                // its last two bytes, with the index checksum and revision, so a mismatch can be
                // diagnosed.
                throw ErrorWrapper.wrap(exc, (keys != null) + " " + entryId + " " + packed.length + " "
                        + Checksums.compute(false, packed.length, packed) + " "
                        + Checksums.compute(false, packed.length - 2, packed) + " " + index.checksums[entryId]
                        + " " + index.revision);
            }

            if (this.streaming) {
                // When streaming, the group bytes are freed once decompressed, so a later split
                // has to fetch them again.
                this.cache[entryId] = null;
            }

            // A single-file group has no chunk table; the whole decompressed data is the file,
            // stored in slot 0 or the one listed id.
            if (fileCount <= 1) {
                int id = ids == null ? 0 : ids[0];

                if (mode != 0) {
                    entries[id] = data;
                } else {
                    entries[id] = ScreenHolder.pack(data, false, 136);
                }

                if (!skip) {
                    return true;
                }
            }

            if (mode == 2) {
                int end = data.length - 1;
                int chunks = data[end] & 255;

                ByteStream stream = new ByteStream(data);
                // The size table sits right before the trailing chunk-count byte, with 4 bytes per
                // file per chunk. For example, length 100 with 2 chunks and 3 files gives end 99
                // and start 75.
                int start = end - fileCount * chunks * 4;
                stream.position = start;

                int size = 0;
                int target = 0;

                for (int chunk = 0; chunk < chunks; ++chunk) {
                    int chunkSize = 0;

                    for (int n = 0; n < fileCount; ++n) {
                        // Sizes within a chunk are stored as differences and summed as they are
                        // read. Only the running sums that belong to the requested file are added
                        // to size.
                        chunkSize += stream.readInt(4);

                        int id = ids != null ? ids[n] : n;
                        if (fileId == id) {
                            target = id;
                            size += chunkSize;
                        }
                    }
                }

                // A requested file with no bytes is not stored, yet the split still counts as
                // done.
                if (size == 0) {
                    return true;
                }

                byte[] file = new byte[size];
                int written = 0;
                stream.position = start;
                int offset = 0;

                for (int chunk = 0; chunk < chunks; ++chunk) {
                    int chunkSize = 0;

                    for (int n = 0; n < fileCount; ++n) {
                        chunkSize += stream.readInt(4);

                        int id = ids != null ? ids[n] : n;
                        if (id == fileId) {
                            // Data runs chunk by chunk and file by file from offset 0. Every piece
                            // advances offset, but only the requested file's pieces are copied.
                            ArrayUtil.copy(data, offset, file, written, chunkSize);
                            written += chunkSize;
                        }

                        offset += chunkSize;
                    }
                }

                // Only the requested slot is filled; the group's other slots stay empty in mode 2.
                entries[target] = file;
                if (!skip) {
                    return true;
                }
            }

            int end = data.length - 1;
            int chunks = data[end] & 255;

            ByteStream stream = new ByteStream(data);
            int start = end - 4 * chunks * fileCount;
            stream.position = start;
            int[] sizes = new int[fileCount];

            for (int chunk = 0; chunk < chunks; ++chunk) {
                int chunkSize = 0;

                for (int n = 0; n < fileCount; ++n) {
                    // The running sum restarts each chunk and adds to each file's total. For
                    // example, table values 10, 5, -3 give pieces of 10, 15 and 12.
                    sizes[n] += chunkSize += stream.readInt(4);
                }
            }

            byte[][] files = new byte[fileCount][];

            for (int n = 0; n < fileCount; ++n) {
                files[n] = new byte[sizes[n]];
                // After allocation, sizes is reused as each file's write position for the copy
                // pass.
                sizes[n] = 0;
            }

            stream.position = start;
            int offset = 0;

            for (int chunk = 0; chunk < chunks; ++chunk) {
                int chunkSize = 0;

                for (int n = 0; n < fileCount; ++n) {
                    // The same running sums are re-read, so each piece lands at the end of what
                    // has already been copied for its file.
                    ArrayUtil.copy(data, offset, files[n], sizes[n], chunkSize += stream.readInt(4));
                    sizes[n] += chunkSize;
                    offset += chunkSize;
                }
            }

            for (int n = 0; n < fileCount; ++n) {
                int id = ids != null ? ids[n] : n;

                if (mode == 0) {
                    // Mode 0 stores each split file packed; modes 1 and 2 store the raw arrays.
                    entries[id] = ScreenHolder.pack(files[n], false, Bits.xor(check, 138));
                } else {
                    entries[id] = files[n];
                }
            }

            return true;
        } catch (RuntimeException exc) {
            throw ErrorWrapper.wrap(exc, "sj.AA(" + entryId + ','
                    + (keys != null ? "{...}" : "null") + ',' + fileId + ',' + check + ')');
        }
    }

    /*
     * Check if the entry is loaded.
     */
    final synchronized boolean ensureEntry(byte check, int entryId) {
        try {
            if (!isLoaded((byte) 97, entryId)) {
                return false;
            }

            if (check != 20) {
                this.hasEntry(null, null, (byte) 110);
            }

            // Already fetched, so no call to the source is made.
            if (cache[entryId] != null) {
                return true;
            }

            // The result shows whether the source returned the group's bytes.
            this.fetchGroup(entryId, (byte) 35);
            return cache[entryId] != null;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "sj.E(" + check + ',' + entryId + ')');
        }
    }

    /*
     * Returns the load state of the entry.
     */
    final int getFileStatus(String groupName, int check) {
        try {
            if (!ensureOpen(-124)) {
                return 0;
            }

            // The name is lowercased before hashing so the lookup ignores case.
            groupName = groupName.toLowerCase();

            // Any check other than -16248 turns streaming on, which changes how later fetches and
            // splits keep group bytes.
            if (check != -16248) {
                streaming = true;
            }

            int nameHash = Labels2.hash(true, groupName);
            int entryId = index.groupNames.lookup(nameHash, -105);

            // Passing 56 lets getLoadState report the source's progress for groups not yet
            // fetched.
            return getLoadState(entryId, (byte) 56);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sj.H(" + (groupName != null ? "{...}" : "null") + ',' + check + ')');
        }
    }

    /**
     * Only modes 0 to 2 are accepted; any other value throws, wrapped by ErrorWrapper. The index
     * is not loaded here but on the first ensureOpen call.
     */
    ResourceLoader(Environment source, boolean streaming, int mode) {
        try {
            if (0 <= mode && mode <= 2) {
                this.mode = mode;
                this.source = source;
                this.streaming = streaming;
            } else {
                throw new IllegalArgumentException("");
            }
        } catch (RuntimeException exc) {
            throw ErrorWrapper.wrap(exc, "sj.<init>(" + (source != null ? "{...}" : "null") + ','
                    + streaming + ',' + mode + ')');
        }
    }
}
