/*
 * Provides in-memory byte helpers: wrapping data in a one-entry ZIP archive, GZIP compression and
 * decompression, and measuring an object's Java-serialized size. The two String methods are mirror
 * images. convertToBase64WithGzip turns an object into Gson JSON, gzips it and Base64-encodes the
 * result. getDecompressedGzipString reverses the Base64 and GZIP steps back to a UTF-8 string.
 * Failures in those two methods are logged to Crashlytics instead of being thrown.
 */
package com.fenvenor.batakonline.util;

import com.fenvenor.batakonline.application.App;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ByteUtils {
    /**
     * Builds the archive in memory with one entry named filename. zos.close() writes the archive's
     * central directory, so the bytes are read only after it.
     */
    public static byte[] zipBytes(String filename, byte[] input) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ZipOutputStream zos = new ZipOutputStream(baos);
        ZipEntry entry = new ZipEntry(filename);
        entry.setSize(input.length);
        zos.putNextEntry(entry);
        zos.write(input);
        zos.closeEntry();
        zos.close();
        return baos.toByteArray();
    }

    /**
     * Size of the read chunk in decompressGZIP; it affects only how many read calls are made, not
     * the result.
     */
    private static final int kBufferSize = 1024;

    public static byte[] compressGZIP(final String input)
            throws IOException {
        // The initial capacity is only a sizing hint taken from the character count. getBytes()
        // uses the platform default charset, while getDecompressedGzipString decodes with UTF-8.
        final ByteArrayOutputStream bos = new ByteArrayOutputStream(input.length());
        final GZIPOutputStream gzipOut = new GZIPOutputStream(bos);
        gzipOut.write(input.getBytes());

        // Closing finishes the deflate stream and writes the GZIP trailer; reading bos before this
        // would give a truncated stream that decompressGZIP rejects.
        gzipOut.close();

        final byte[] compressed = bos.toByteArray();
        bos.close();

        return compressed;
    }

    public static byte[] decompressGZIP(final byte[] compressed)
            throws IOException {
        final ByteArrayInputStream bis = new ByteArrayInputStream(compressed);
        final GZIPInputStream gzipIn = new GZIPInputStream(bis);
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();

        int size;
        final byte[] buffer = new byte[kBufferSize];
        // read returns -1 at end of stream, which ends the loop; a 0-byte read writes nothing and
        // the loop reads again.
        while ((size = gzipIn.read(buffer, 0, buffer.length)) >= 0) {
            if (size > 0) {
                baos.write(buffer, 0, size);
            }
        }

        return baos.toByteArray();
    }

    /**
     * Measures the length of the Java serialization of the object, headers included. It returns -1
     * for null, and writeObject throws NotSerializableException if the object is not Serializable.
     */
    public static final int sizeOf(final Object object) throws IOException {
        if (object == null) {
            return -1;
        }

        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
        objectOutputStream.writeObject(object);
        objectOutputStream.flush();
        objectOutputStream.close();

        final byte[] byteArray = byteArrayOutputStream.toByteArray();
        return byteArray == null ? 0 : byteArray.length;
    }

    public static String getDecompressedGzipString(String compressedString, String ID) {
        if (compressedString != null) {
            byte[] decompressedBytes = new byte[0];
            try {
                // If either step fails, decompressedBytes stays the empty array, so the method
                // returns an empty string instead of null; null is returned only for a null input.
                decompressedBytes = ByteUtils.decompressGZIP(Base64.decode(compressedString));
            } catch (IOException e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().log("BytUtils getDecompressedGzipString IOException " + ID + " " + e.getMessage());
                // ID is added to both the log line and the recorded exception so the failing
                // payload can be found in Crashlytics.
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException("getDecompressedGzipString IOException " + ID + " " + e.getMessage()));
            } catch (Base64DecoderException e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().log("BytUtils getDecompressedGzipString Base64DecoderException " + ID + " " + e.getMessage());
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException("getDecompressedGzipString Base64DecoderException " + ID + " " + e.getMessage()));
            }

            try {
                return new String(decompressedBytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().log("BytUtils getDecompressedGzipString UnsupportedEncodingException " + ID + " " + e.getMessage());
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException("getDecompressedGzipString UnsupportedEncodingException " + ID + " " + e.getMessage()));
            }
        }

        return null;
    }

    public static String convertToBase64WithGzip(Object object) {
        // The object is serialized with the app-wide Gson instance, so its JSON format follows
        // that instance's configuration.
        String json = App.getInstance().getGson().toJson(object);

        try {
            byte[] gzippedMessage = ByteUtils.compressGZIP(json);
            return Base64.encode(gzippedMessage);
        } catch (IOException e) {
            // If compression fails, the method returns plain Base64 of the uncompressed JSON. A
            // reader using getDecompressedGzipString would then take its IOException path, because
            // the data has no GZIP header.
            String encodedMessage = Base64.encode(json.getBytes());
            FirebaseCrashlytics.getInstance().log("BytUtils convertToBase64WithGzip " + e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException("convertToBase64WithGzip " + e.getMessage()));
            return encodedMessage;
        }
    }
}
