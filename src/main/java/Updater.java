/*
 * Updates an install directory from a remote manifest, rejecting any manifest not signed by the
 * configured RSA key, expired, or older than the last accepted release. performUpdate first
 * recovers from a leftover backup, then hashes local files to find changed ones and downloads
 * those into a staging directory, checking size and SHA-256. It copies each affected live file
 * into a backup directory, writes a record file last to mark that backup complete, then moves
 * staged files into place. A commit failure runs restoreBackup; if that cannot finish, a marker
 * file blocks every later run. All these working files sit inside the install directory.
 */
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.time.Instant;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

final class Updater {

    /**
     * A key equal to this value is treated like a missing key: updates are refused but launch
     * continues.
     */
    private static final String PLACEHOLDER_KEY = "UNCONFIGURED";

    /**
     * Working names inside the install directory: staging holds verified downloads, backup holds
     * pre-commit copies plus their record file, and the marker's presence blocks launch.
     */
    private static final String STAGING_DIR_NAME = ".kal-update-staging";
    private static final String BACKUP_DIR_NAME = ".kal-update-backup";
    private static final String MANIFEST_FILE_NAME = "manifest.txt";
    private static final String BLOCKED_MARKER_NAME = ".kal-update-BLOCKED";

    /**
     * Returns false only when the installation is blocked. It returns true otherwise, including
     * when any Throwable escapes performUpdate, so an update problem alone never stops launch.
     */
    static boolean applyUpdate(String manifestUrl, String installDirPath, String updateSigningPublicKeyBase64) {
        try {
            return performUpdate(manifestUrl, new File(installDirPath), updateSigningPublicKeyBase64);
        } catch (Throwable t) {
            System.out.println("[updater] update skipped (" + t + ")");
            return true;
        }
    }

    /**
     * Runs recovery, key and manifest checks, local diff, staging, backup and commit in that
     * order. Each rejection returns true before any target file is replaced; only the blocked
     * paths return false.
     */
    private static boolean performUpdate(String manifestUrl, File installDir, String updateSigningPublicKeyBase64)
            throws IOException {
        File blockedMarker = new File(installDir, BLOCKED_MARKER_NAME);
        // Checked before anything else, so a blocked install stays blocked across runs until the
        // marker is removed by hand.
        if (blockedMarker.exists()) {
            System.out.println("[updater] installation is BLOCKED (" + blockedMarker.getName()
                    + " present) \u00e2\u20ac\u201d a previous update could not be safely committed or rolled back. "
                    + "Refusing to launch until this is manually resolved (reinstall the game).");
            return false;
        }

        File backupDir = new File(installDir, BACKUP_DIR_NAME);
        // A backup directory left here means an earlier run stopped after backing up, so targets
        // may be half-committed; restoring them first returns the install to the previous release.
        if (backupDir.exists()) {
            System.out.println("[updater] found a leftover backup from an interrupted previous run \u00e2\u20ac\u201d recovering before proceeding");
            if (!restoreBackup(installDir, backupDir)) {
                writeBlockedMarker(blockedMarker, "leftover backup from a previous run could not be fully restored at startup");
                return false;
            }
            deleteRecursively(backupDir);
            System.out.println("[updater] previous interrupted run recovered successfully \u00e2\u20ac\u201d previous release intact");
        }

        // Stale staged parts from an interrupted run are discarded, so staging starts empty.
        deleteRecursively(new File(installDir, STAGING_DIR_NAME));

        // An empty, null or placeholder key refuses every update but still lets the current
        // version run.
        if (updateSigningPublicKeyBase64 == null || updateSigningPublicKeyBase64.length() == 0
                || PLACEHOLDER_KEY.equals(updateSigningPublicKeyBase64)) {
            System.out.println("[updater] no update-signing public key configured \u00e2\u20ac\u201d refusing all updates (fail closed)");
            return true;
        }

        PublicKey publicKey;
        try {
            publicKey = decodePublicKey(updateSigningPublicKeyBase64);
        } catch (Exception e) {
            System.out.println("[updater] baked public key is malformed \u00e2\u20ac\u201d refusing all updates: " + e);
            return true;
        }

        System.out.println("[updater] checking " + manifestUrl);

        String rawManifest;
        try {
            // The manifest fetch uses an 8 second connect and read timeout; any failure leaves the
            // installed files as they are.
            rawManifest = new String(download(manifestUrl, 8000), "UTF-8");
        } catch (Exception e) {
            System.out.println("[updater] could not reach the update server (" + e + ") \u00e2\u20ac\u201d skipping, current version stays");
            return true;
        }

        ManifestData manifest = parseManifest(rawManifest);
        if (manifest == null) {
            System.out.println("[updater] manifest missing required fields (version/releaseNumber/expiresAt/baseUrl/files/signature) \u00e2\u20ac\u201d skipping");
            return true;
        }

        if (manifest.files.isEmpty()) {
            System.out.println("[updater] manifest lists no files \u00e2\u20ac\u201d nothing to do");
            return true;
        }

        // The payload is rebuilt from the parsed fields, so only entries that survived parsing are
        // covered by the signature check.
        byte[] signedPayload = buildSignedPayload(manifest.releaseNumber, manifest.expiresAt, manifest.version,
                manifest.baseUrl, manifest.files);
        byte[] signatureBytes;
        try {
            signatureBytes = Base64.getDecoder().decode(manifest.signature);
        } catch (IllegalArgumentException e) {
            System.out.println("[updater] manifest signature is not valid base64 \u00e2\u20ac\u201d REJECTING entire update");
            return true;
        }
        // The signature is checked before expiresAt and releaseNumber are used, so the expiry and
        // rollback checks rely on signed values.
        if (!verifySignature(publicKey, signedPayload, signatureBytes)) {
            System.out.println("[updater] MANIFEST SIGNATURE INVALID \u00e2\u20ac\u201d REJECTING entire update, no files touched");
            return true;
        }
        System.out.println("[updater] manifest signature verified (version " + manifest.version + ", release "
                + manifest.releaseNumber + ", expires " + manifest.expiresAt + ")");

        Instant expiresAt;
        try {
            // Instant.parse needs an ISO-8601 instant; a signed but unparsable value still rejects
            // the update.
            expiresAt = Instant.parse(manifest.expiresAt);
        } catch (DateTimeParseException e) {
            System.out.println("[updater] expiresAt is not a valid instant (" + manifest.expiresAt
                    + ") \u00e2\u20ac\u201d REJECTING entire update");
            return true;
        }
        if (Instant.now().isAfter(expiresAt)) {
            System.out.println("[updater] MANIFEST EXPIRED (expired " + manifest.expiresAt
                    + ") \u00e2\u20ac\u201d REJECTING entire update, no files touched");
            return true;
        }

        // Only strictly older releases are rejected. An equal number passes, so a local file whose
        // hash differs from the current release is still rewritten.
        long lastRelease = readLastRelease(installDir);
        if (manifest.releaseNumber < lastRelease) {
            System.out.println("[updater] MANIFEST IS A ROLLBACK (release " + manifest.releaseNumber
                    + " is older than the newest already accepted, " + lastRelease
                    + ") \u00e2\u20ac\u201d REJECTING entire update, no files touched");
            return true;
        }

        // needed and targetPaths stay index-aligned; the same index later names the staged part,
        // the backup copy and the record line.
        List<FileEntry> needed = new ArrayList<FileEntry>();
        List<File> targetPaths = new ArrayList<File>();
        int upToDateCount = 0;

        for (FileEntry f : manifest.files) {
            // Entries whose path resolves outside the install directory are skipped, while the
            // rest of the update goes on.
            File target = resolveSafePath(installDir, f.path);
            if (target == null) {
                System.out.println("[updater] refusing unsafe path: " + f.path);
                continue;
            }
            // A missing target gives a null hash, and equalsIgnoreCase(null) is false, so absent
            // files are always fetched.
            String currentHash = target.exists() ? sha256Hex(Files.readAllBytes(target.toPath())) : null;
            if (f.sha256.equalsIgnoreCase(currentHash)) {
                upToDateCount++;
                continue;
            }
            needed.add(f);
            targetPaths.add(target);
        }

        if (needed.isEmpty()) {
            System.out.println("[updater] nothing changed \u00e2\u20ac\u201d already current (release " + manifest.releaseNumber
                    + ", " + upToDateCount + " file(s) checked)");
            // Only a newer release number is recorded; an equal one leaves the state file
            // untouched.
            if (manifest.releaseNumber > lastRelease) {
                writeLastRelease(installDir, manifest.releaseNumber);
            }
            return true;
        }

        System.out.println("[updater] " + needed.size() + " file(s) changed, " + upToDateCount
                + " already current \u00e2\u20ac\u201d staging transactionally");

        File stagingDir = new File(installDir, STAGING_DIR_NAME);
        stagingDir.mkdirs();
        File[] staged = new File[needed.size()];
        // Every needed file is downloaded and checked before any live file is touched; the first
        // failure deletes staging and abandons the whole update.
        for (int i = 0; i < needed.size(); i++) {
            FileEntry f = needed.get(i);
            byte[] fileData;
            try {
                // The file URL is baseUrl followed directly by the entry path, with no separator
                // added; each download gets a 30 second timeout.
                fileData = download(manifest.baseUrl + f.path, 30000);
            } catch (Exception e) {
                System.out.println("[updater] download failed for " + f.path + " (" + e
                        + ") \u00e2\u20ac\u201d aborting entire update, nothing live touched");
                deleteRecursively(stagingDir);
                return true;
            }
            // A size of -1 means the manifest gave none, which skips this check; the hash check
            // below still applies.
            if (f.size >= 0 && fileData.length != f.size) {
                System.out.println("[updater] size mismatch for " + f.path + " (manifest promised "
                        + f.size + " bytes, server sent " + fileData.length
                        + ") \u00e2\u20ac\u201d aborting entire update, nothing live touched");
                deleteRecursively(stagingDir);
                return true;
            }
            if (!sha256Hex(fileData).equalsIgnoreCase(f.sha256)) {
                System.out.println("[updater] checksum mismatch for " + f.path
                        + " (signed manifest promised a different hash than what the server sent) \u00e2\u20ac\u201d aborting entire update, nothing live touched");
                deleteRecursively(stagingDir);
                return true;
            }
            // Parts are named by index, e.g. 0.part and 1.part, so each part maps back to its
            // entry in needed and targetPaths.
            File partFile = new File(stagingDir, i + ".part");
            try (FileOutputStream fos = new FileOutputStream(partFile)) {
                fos.write(fileData);
            }
            staged[i] = partFile;
        }

        System.out.println("[updater] staged and verified " + needed.size() + " file(s) \u00e2\u20ac\u201d committing");

        // No live file has changed yet, but from here on a crash leaves a backup directory that
        // the next run restores.
        backupDir.mkdirs();

        StringBuilder recordBuf = new StringBuilder();
        for (int i = 0; i < needed.size(); i++) {
            File target = targetPaths.get(i);
            boolean exists = target.exists();
            String prevHash = "";
            // A target that does not exist yet gets no .bak copy and an empty hash; its record
            // marks it 0 so that rollback deletes it instead.
            if (exists) {
                byte[] backupData = Files.readAllBytes(target.toPath());
                prevHash = sha256Hex(backupData);
                File backupCopy = new File(backupDir, i + ".bak");
                try (FileOutputStream fos = new FileOutputStream(backupCopy)) {
                    fos.write(backupData);
                }
            }
            // Each record line holds the index, the existed flag, the previous hash and the path,
            // tab separated. A replaced file at index 2 gives 2, 1, its old hash, its path. A new
            // file at index 3 gives 3, 0, an empty hash, its path.
            recordBuf.append(i).append('\t').append(exists ? '1' : '0').append('\t').append(prevHash).append('\t').append(needed.get(i).path).append('\n');
        }
        // The record is written to a .part file and then moved, so manifest.txt exists only once
        // every backup copy is on disk; restoreBackup relies on its presence to know the commit
        // may have started.
        File manifestBackup = new File(backupDir, MANIFEST_FILE_NAME);
        File manifestBackupTmp = new File(backupDir, MANIFEST_FILE_NAME + ".part");
        try (FileOutputStream mbos = new FileOutputStream(manifestBackupTmp)) {
            mbos.write(recordBuf.toString().getBytes(StandardCharsets.UTF_8));
        }
        Files.move(manifestBackupTmp.toPath(), manifestBackup.toPath(), StandardCopyOption.REPLACE_EXISTING);

        // Staged parts are moved over targets in index order; a failure partway leaves some
        // targets new and some old, which the backup covers.
        try {
            for (int i = 0; i < needed.size(); i++) {
                // Test hooks driven by system properties can pause before each move or throw at a
                // chosen index.
                maybeDelayForTest();
                failIfTestInjected(i);
                File target = targetPaths.get(i);
                // Creates parent folders for targets in directories that do not exist yet.
                target.getParentFile().mkdirs();
                Files.move(staged[i].toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (Throwable t) {
            System.out.println("[updater] COMMIT FAILED (" + t + ") \u00e2\u20ac\u201d attempting to restore the previous complete release from backup");

            // If the rollback succeeds, backup and staging are removed and launch continues on the
            // old release. If it fails, the backup is kept and a marker blocks later runs.
            if (restoreBackup(installDir, backupDir)) {
                deleteRecursively(backupDir);
                deleteRecursively(stagingDir);
                System.out.println("[updater] rollback succeeded \u00e2\u20ac\u201d previous release intact, current version unchanged");
                return true;
            }
            writeBlockedMarker(blockedMarker, "commit failed (" + t + ") and rollback could not fully restore the previous release");
            return false;
        }

        // The release state is recorded only after every move succeeded.
        if (manifest.releaseNumber > lastRelease) {
            writeLastRelease(installDir, manifest.releaseNumber);
        }

        // Backup is removed last, so a run interrupted before this point is rolled back from it at
        // the next start.
        deleteRecursively(backupDir);
        deleteRecursively(stagingDir);
        System.out.println("[updater] done \u00e2\u20ac\u201d " + needed.size() + " file(s) updated transactionally, release "
                + manifest.releaseNumber + " now current");
        return true;
    }

    /**
     * Replays the record file line by line, restoring or deleting each target, and keeps going
     * after a failed entry. Returns true only if no record exists or every entry succeeded.
     */
    private static boolean restoreBackup(File installDir, File backupDir) {
        File manifestBackup = new File(backupDir, MANIFEST_FILE_NAME);
        // Without the record, the commit had not begun, so the live files still match the previous
        // release.
        if (!manifestBackup.exists()) {
            System.out.println("[updater] leftover backup has no completed manifest \u00e2\u20ac\u201d phase 2 never finished, no live files were touched, nothing to restore");
            return true;
        }
        boolean allOk = true;
        try {
            String content = new String(Files.readAllBytes(manifestBackup.toPath()), StandardCharsets.UTF_8);
            String[] lines = content.split("\n");
            for (String line : lines) {
                if (line.trim().length() == 0) continue;
                // The limit of 4 keeps any tab inside the path as part of the fourth field.
                String[] parts = line.split("\t", 4);
                if (parts.length < 4) {
                    allOk = false;
                    continue;
                }
                // A non-numeric index throws outside the per-entry try, which ends the loop and
                // makes the whole restore return false.
                int index = Integer.parseInt(parts[0]);
                boolean existed = "1".equals(parts[1]);
                String prevHash = parts[2];
                String relPath = parts[3];
                // Paths are re-resolved against the install directory, so a record line pointing
                // outside it counts as a failure.
                File target = resolveSafePath(installDir, relPath);
                if (target == null) {
                    allOk = false;
                    continue;
                }
                try {
                    failRestoreIfTestInjected(index);
                    if (existed) {
                        // The backup copy is checked against the recorded hash before it is
                        // written back, so a damaged backup never overwrites the live file.
                        byte[] backupData = Files.readAllBytes(new File(backupDir, index + ".bak").toPath());
                        String backupHash = sha256Hex(backupData);
                        if (!prevHash.equalsIgnoreCase(backupHash)) {
                            System.out.println("[updater] backup copy for " + relPath + " is itself corrupt \u00e2\u20ac\u201d cannot restore");
                            allOk = false;
                            continue;
                        }
                        target.getParentFile().mkdirs();
                        try (FileOutputStream fos = new FileOutputStream(target)) {
                            fos.write(backupData);
                        }
                        // The file is read back and rehashed to confirm the write.
                        byte[] written = Files.readAllBytes(target.toPath());
                        if (!prevHash.equalsIgnoreCase(sha256Hex(written))) {
                            System.out.println("[updater] restore verification failed for " + relPath);
                            allOk = false;
                        }
                    } else {
                        // No prior version existed, so restoring means removing whatever the
                        // commit created; a target that is already absent counts as restored.
                        if (target.exists()) {
                            boolean deleted = target.delete();
                            if (!deleted) {
                                System.out.println("[updater] could not remove newly-created file with no prior version: " + relPath);
                                allOk = false;
                            }
                        }
                    }
                } catch (Exception e) {
                    System.out.println("[updater] restore failed for " + relPath + ": " + e);
                    allOk = false;
                }
            }
        } catch (Exception e) {
            System.out.println("[updater] could not read backup manifest: " + e);
            return false;
        }
        return allOk;
    }

    /**
     * Writes the current time and the reason. A write failure is only logged, so the caller still
     * returns false for this run.
     */
    private static void writeBlockedMarker(File markerFile, String reason) {
        try {
            String content = Instant.now().toString() + "\n" + reason + "\n";
            try (FileOutputStream fos = new FileOutputStream(markerFile)) {
                fos.write(content.getBytes(StandardCharsets.UTF_8));
            }
            System.out.println("[updater] BLOCKED \u00e2\u20ac\u201d wrote " + markerFile.getPath() + " (" + reason + ")");
        } catch (Exception e) {
            System.out.println("[updater] BLOCKED (could not even write the marker file: " + e + ") \u00e2\u20ac\u201d " + reason);
        }
    }

    /**
     * Depth-first delete; listFiles gives null for plain files, and the results of delete are not
     * checked.
     */
    private static void deleteRecursively(File file) {
        if (!file.exists()) return;
        File[] children = file.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteRecursively(c);
            }
        }
        file.delete();
    }

    /**
     * Throws an IOException when the testFailAt property equals index; a non-numeric property
     * throws NumberFormatException instead, and both pass through unchecked.
     */
    private static void failIfTestInjected(int index) {
        try {
            String prop = System.getProperty("kickabout.updater.testFailAt");
            if (prop != null && Integer.parseInt(prop) == index) {
                throw new IOException("test-injected failure at index " + index);
            }
        } catch (Throwable t) {
            // Callers write throw rethrowUnchecked(t) so the method visibly ends there; the
            // original exception, checked or not, reaches the caller unchanged.
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Sleeps the given milliseconds before each commit move; an interrupt cuts the sleep short,
     * and a non-numeric value throws, which the commit catch treats as a failure.
     */
    private static void maybeDelayForTest() {
        String prop = System.getProperty("kickabout.updater.testDelayMs");
        if (prop != null) {
            try {
                Thread.sleep(Long.parseLong(prop));
            } catch (InterruptedException ignored) {}
        }
    }

    /**
     * Like failIfTestInjected but for restore entries, where the per-entry catch turns the throw
     * into a failed entry.
     */
    private static void failRestoreIfTestInjected(int index) {
        try {
            String prop = System.getProperty("kickabout.updater.testForceRestoreFailAt");
            if (prop != null && Integer.parseInt(prop) == index) {
                throw new IOException("test-injected restore failure at index " + index);
            }
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Expects base64 of an X.509 SubjectPublicKeyInfo encoding of an RSA key; bad base64 or key
     * data is rethrown for performUpdate to catch.
     */
    private static PublicKey decodePublicKey(String base64X509) {
        try {
            byte[] encoded = Base64.getDecoder().decode(base64X509);
            KeyFactory kf = KeyFactory.getInstance("RSA");
            return kf.generatePublic(new X509EncodedKeySpec(encoded));
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Any exception, such as a key of the wrong type, counts as an invalid signature instead of
     * propagating.
     */
    private static boolean verifySignature(PublicKey publicKey, byte[] message, byte[] signatureBytes) {
        try {
            Signature sig = Signature.getInstance("SHA256withRSA");
            sig.initVerify(publicKey);
            sig.update(message);
            return sig.verify(signatureBytes);
        } catch (Exception e) {
            System.out.println("[updater] signature verification threw (treated as failure): " + e);
            return false;
        }
    }

    // Signed text: release, expiry, version and base URL, one per line, then "path:sha256" lines sorted by path.
    private static byte[] buildSignedPayload(long releaseNumber, String expiresAt, String version, String baseUrl,
                                              List<FileEntry> files) {
        try {
            // Sorts a copy so the manifest's listing order does not change the payload; e.g.
            // entries b.jar then a.jar yield the a.jar line first.
            List<FileEntry> sorted = new ArrayList<FileEntry>(files);
            Collections.sort(sorted, new PathComparator());
            StringBuilder sb = new StringBuilder();
            sb.append(releaseNumber).append('\n');
            sb.append(expiresAt).append('\n');
            sb.append(version).append('\n');
            sb.append(baseUrl).append('\n');
            for (FileEntry f : sorted) {
                sb.append(f.path).append(':').append(f.sha256).append('\n');
            }
            return sb.toString().getBytes("UTF-8");
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Holds the highest accepted release number as decimal text.
     */
    private static File stateFile(File installDir) {
        return new File(installDir, ".kal-update-state");
    }

    /**
     * Missing or unparsable text gives 0, so the rollback check then accepts any non-negative
     * release number.
     */
    private static long readLastRelease(File installDir) {
        File f = stateFile(installDir);
        if (!f.exists()) return 0L;
        try {
            String txt = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).trim();
            return Long.parseLong(txt);
        } catch (Exception e) {
            System.out.println("[updater] rollback state file unreadable/corrupt (" + e + ") \u00e2\u20ac\u201d treating as no prior release seen");
            return 0L;
        }
    }

    /**
     * Writes to a .part file and moves it over the old one, so the state file is replaced by a
     * fully written file instead of being rewritten in place.
     */
    private static void writeLastRelease(File installDir, long releaseNumber) {
        try {
            File target = stateFile(installDir);
            File tmp = new File(installDir, ".kal-update-state.part");
            installDir.mkdirs();
            try (FileOutputStream fos = new FileOutputStream(tmp)) {
                fos.write(String.valueOf(releaseNumber).getBytes(StandardCharsets.UTF_8));
            }
            Files.move(tmp.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Canonicalizes both paths, resolving .. segments, and accepts the candidate only if it equals
     * the root or starts with root plus a separator. For example, root /g with ../x gives /x and
     * returns null, and the separator keeps a sibling /gx from matching.
     */
    private static File resolveSafePath(File installDir, String relPath) {
        try {
            File candidate = new File(installDir, relPath).getCanonicalFile();
            File root = installDir.getCanonicalFile();
            String rootPath = root.getPath() + File.separator;
            if (candidate.getPath().equals(root.getPath()) || candidate.getPath().startsWith(rootPath)) {
                return candidate;
            }
            return null;
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Any status other than 200 throws. The body is read fully into memory in 16384-byte chunks,
     * and the timeout applies both to connecting and to each read.
     */
    private static byte[] download(String url, int timeoutMs) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(timeoutMs);
            conn.setReadTimeout(timeoutMs);
            conn.setRequestProperty("User-Agent", "KAL-Updater");
            int code = conn.getResponseCode();
            if (code != 200) throw new RuntimeException("HTTP " + code + " for " + url);
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[16384];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                return out.toByteArray();
            }
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Lowercase hex, two digits per byte; masking with 0xF after the shift drops sign extension,
     * so byte -1 (0xFF) gives ff. Callers compare case-insensitively.
     */
    private static String sha256Hex(byte[] data) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] digest = md.digest(data);
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xF, 16));
                sb.append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Extracts values by scanning text, not with a JSON parser: each top-level key is found at its
     * first occurrence anywhere in the text. Returns null if any required field or the files array
     * is missing.
     */
    private static ManifestData parseManifest(String json) {
        String version = extractJsonString(json, "\"version\"");
        String expiresAt = extractJsonString(json, "\"expiresAt\"");
        String baseUrl = extractJsonString(json, "\"baseUrl\"");
        String signature = extractJsonString(json, "\"signature\"");
        Long releaseNumber = extractJsonLong(json, "\"releaseNumber\"");
        if (version == null || expiresAt == null || baseUrl == null || signature == null || releaseNumber == null) {
            return null;
        }

        int filesIdx = json.indexOf("\"files\"");
        if (filesIdx < 0) return null;
        int arrStart = json.indexOf('[', filesIdx);
        if (arrStart < 0) return null;
        // The array is taken to end at the first ']' after its '['.
        int arrEnd = json.indexOf(']', arrStart);
        if (arrEnd < 0) return null;
        String arr = json.substring(arrStart + 1, arrEnd);

        ManifestData mf = new ManifestData();
        mf.version = version;
        mf.releaseNumber = releaseNumber.longValue();
        mf.expiresAt = expiresAt;
        mf.baseUrl = baseUrl;
        mf.signature = signature;

        int cursor = 0;
        while (true) {
            // Each object runs from '{' to the next '}'; entries lacking path or sha256 are
            // dropped without error, and a missing size becomes -1.
            int objStart = arr.indexOf('{', cursor);
            if (objStart < 0) break;
            int objEnd = arr.indexOf('}', objStart);
            if (objEnd < 0) break;
            String obj = arr.substring(objStart, objEnd + 1);

            String path = extractJsonString(obj, "\"path\"");
            String sha256 = extractJsonString(obj, "\"sha256\"");
            Long size = extractJsonLong(obj, "\"size\"");
            if (path != null && sha256 != null) {
                mf.files.add(new FileEntry(path, sha256, size != null ? size.longValue() : -1L));
            }
            cursor = objEnd + 1;
        }
        return mf;
    }

    /**
     * Returns the text between the first pair of double quotes after the colon that follows the
     * key, exactly as written.
     */
    private static String extractJsonString(String json, String key) {
        int keyIdx = json.indexOf(key);
        if (keyIdx < 0) return null;
        int colon = json.indexOf(':', keyIdx + key.length());
        if (colon < 0) return null;
        int openQuote = json.indexOf('"', colon + 1);
        if (openQuote < 0) return null;
        int closeQuote = json.indexOf('"', openQuote + 1);
        if (closeQuote < 0) return null;
        return json.substring(openQuote + 1, closeQuote);
    }

    /**
     * Skips whitespace after the colon, then reads digits and minus signs. For example ": 42,"
     * yields 42. A quoted number yields null, and so do a mixed run like 4-2 and an overflowing
     * value, because parsing them fails.
     */
    private static Long extractJsonLong(String json, String key) {
        int keyIdx = json.indexOf(key);
        if (keyIdx < 0) return null;
        int colon = json.indexOf(':', keyIdx + key.length());
        if (colon < 0) return null;
        int i = colon + 1;
        while (i < json.length() && Character.isWhitespace(json.charAt(i))) i++;
        int start = i;
        while (i < json.length() && (Character.isDigit(json.charAt(i)) || json.charAt(i) == '-')) i++;
        if (i == start) return null;
        try {
            return Long.valueOf(Long.parseLong(json.substring(start, i)));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * Stands in for the game client's own Updater.update, which shares this class name (called from
     * ModelRenderer.resetGlobal); it ignores its arguments.
     */
    static void update(boolean a, int mode, boolean sidebar, int panel, boolean animate, boolean redraw, int y,
            boolean hit, int other, boolean b) {
    }
}
