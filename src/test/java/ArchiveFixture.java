import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.GZIPOutputStream;

/**
 * Builds a resource archive for tests: the index and the group containers that an Environment
 * stand-in hands to ResourceLoader. Usage: {@code new ResourceLoader(new ArchiveFixture(2)
 * .group(0, "songs", null, new String[] {"intro"}, new byte[][] {data}, 1, false).env, false, 0)}.
 */
final class ArchiveFixture {
    final Environment env = new Environment();
    final ArchiveIndex index = new ArchiveIndex();

    ArchiveFixture(int groups) {
        index.size = groups;
        index.fileCapacities = new int[groups];
        index.fileCounts = new int[groups];
        index.fileIds = new int[groups][];
        index.fileNames = new NameTable[groups];
        index.groupNames = new NameTable();
        index.checksums = new int[groups];
        index.groupIds = new int[0];
        env.index = index;
        env.containers = new byte[groups][];
        env.progress = new int[groups];
    }

    /**
     * Adds group g: files[i] is stored as file ids[i] (i when ids is null) named names[i]. A group
     * of several files is split into `chunks` interleaved pieces; gzip picks the container kind.
     */
    ArchiveFixture group(int g, String name, int[] ids, String[] names, byte[][] files, int chunks, boolean gzip) {
        index.groupNames.ids.put(Labels2.hash(true, name.toLowerCase()), g);
        index.groupIds = Arrays.copyOf(index.groupIds, index.groupIds.length + 1);
        index.groupIds[index.groupIds.length - 1] = g;
        index.fileCounts[g] = files.length;
        index.fileIds[g] = ids;
        index.fileNames[g] = new NameTable();
        for (int i = 0; i < files.length; i++) {
            int id = ids == null ? i : ids[i];
            index.fileCapacities[g] = Math.max(index.fileCapacities[g], id + 1);
            index.fileNames[g].ids.put(Labels2.hash(true, names[i].toLowerCase()), id);
        }
        env.containers[g] = container(files.length == 1 ? files[0] : payload(files, chunks), gzip);
        return this;
    }

    /** The files' pieces chunk by chunk, then each chunk's sizes as deltas, then the chunk count. */
    static byte[] payload(byte[][] files, int chunks) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteStream table = new ByteStream(new byte[4 * chunks * files.length + 1]);
        for (int c = 0; c < chunks; c++) {
            int previous = 0;
            for (byte[] file : files) {
                int from = file.length * c / chunks;
                int size = file.length * (c + 1) / chunks - from;
                out.write(file, from, size);
                table.writeInt(0, size - previous);
                previous = size;
            }
        }
        table.writeByte(0, chunks);
        out.write(table.data, 0, table.data.length);
        return out.toByteArray();
    }

    /** A container as Compression opens it: kind (0 stored, 1 gzip), body length, body. */
    static byte[] container(byte[] payload, boolean gzip) {
        byte[] body = payload;
        if (gzip) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
                out.write(payload);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            body = zipped.toByteArray();
        }
        ByteStream out = new ByteStream(new byte[5 + body.length]);
        out.writeByte(0, gzip ? 1 : 0);
        out.writeInt(0, body.length);
        System.arraycopy(body, 0, out.data, 5, body.length);
        return out.data;
    }

    static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.ISO_8859_1);
    }
}
