/**
 * Tracks a download's progress through a ByteStream and a byte offset, and offers static helpers
 * to show a message dialog, pick the smallest-valued entry and draw an entry. showDialog dismisses
 * any active dialog, then either passes the text to the auth screens or opens a MessageDialog.
 * reset and resetState clear the shared static entries list. getPercent and getBuffer measure the
 * stream position against the expected length, which is the data length minus the offset.
 */
final class DownloadDialog extends Transfer {

    static boolean dialogShown = false;
    int count;
    byte offset;
    static boolean enabled = true;
    static ListItem[] entries = null;
    ByteStream buffer;

    static final void showDialog(String message, byte check, String fallback) {
        try {
            if (null != ActiveDialog.instance) {
                ActiveDialog.instance.dismiss(-123);
            }

            if (AuthScreens.active()) {
                // The fallback is used when it is non-null and non-empty; otherwise the message is
                // shown.
                String displayText = (fallback != null && !fallback.isEmpty()) ? fallback : message;
                AuthScreens.reactivateAfterOldFormTrigger(displayText);
                DialogCounter.count = 0;
            } else {
                Dialogs.current = new MessageDialog(message, fallback, false, true, true);
                WindowManager.instance.show((byte) -122, Dialogs.current);
            }

            // A check of 111 leaves dialogShown unchanged.
            if (check != 111) {
                dialogShown = true;
            }
        } catch (RuntimeException ex) {
            // String arguments appear only as "{...}" or "null" in the wrapped error context.
            throw ErrorWrapper.wrap(ex,
                    "ui.C(" + (null != message ? "{...}" : "null") + ',' + check + ',' + (null != fallback ? "{...}" : "null") + ')');
        }
    }

    static final Entry findSmallestEntry(int startIndex) {
        // The flag is read once; when it is nonzero, the loop returns the entry at startIndex at
        // once.
        boolean flagSet = Kickabout.flowFlag != 0;
        try {
            // The strict comparison keeps the earliest of tied values: values 5,3,3 from index 0
            // give index 1. If no value is below Integer.MAX_VALUE, or startIndex is past the end,
            // entry 0 is returned.
            int val = Integer.MAX_VALUE;
            int idx = 0;

            for (int i = startIndex; i < EntryTable.entries.length; ++i) {
                Entry e = EntryTable.entries[i];
                if (flagSet) {
                    return e;
                }

                int n = e.value;
                if (val > n) {
                    val = n;
                    idx = i;
                }
            }

            return EntryTable.entries[idx];
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ui.E(" + startIndex + ')');
        }
    }

    public static void reset(boolean keepDialog) {
        try {
            DownloadDialog.entries = null;
            if (!keepDialog) {
                // Passing null texts with check 7 also sets dialogShown.
                showDialog(null, (byte) 7, null);
            }

        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ui.F(" + keepDialog + ')');
        }
    }

    static final void resetState(int check) {
        try {
            ScreenFlags.dirty = true;
            // Only -15396 keeps entries; the dirty flag is set either way.
            if (check != -15396) {
                entries = null;
            }

        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ui.B(" + check + ')');
        }
    }

    static final void drawEntry(int x, int index, int y, int check) {
        try {
            // Any check other than Integer.MAX_VALUE shows an empty dialog before drawing.
            if (check != Integer.MAX_VALUE) {
                showDialog(null, (byte) 63, null);
            }

            Renderer.draw(EntryTitles.titles[index], true, x, EntryDetails.details[index], y, true);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ui.D(" + x + ',' + index + ',' + y + ',' + check + ')');
        }
    }

    // Progress in percent of the expected length (buffer size minus offset).
    final int getPercent(int check) {
        try {
            if (check != 0) {
                // Any nonzero check returns 103 without reading the buffer.
                return 103;
            }

            // Integer division truncates: 250 bytes of 1000 with offset 0 gives 25.
            return null == this.buffer ? 0 : 100 * this.buffer.position / (-this.offset + this.buffer.data.length);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ui.G(" + check + ')');
        }
    }

    final byte[] getBuffer(int check) {
        try {
            // Data is returned only once the expected length is reached and failed is false;
            // otherwise the thrown exception is wrapped below.
            if (!failed && this.buffer.position >= -this.offset + this.buffer.data.length) {
                if (check != 12802) {
                    // The result is discarded.
                    findSmallestEntry(64);
                }

                return this.buffer.data;
            } else {
                throw new RuntimeException();
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ui.A(" + check + ')');
        }
    }
}
