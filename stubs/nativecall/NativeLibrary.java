package nativecall;

import app.encoding.PixelEncoder;

/**
 * Stand-in for the app's native library NativeLib, which hu/selronia/tibowa/jni/JNI.java loads and
 * which is not part of the sources (JNI stays out of the build). Routine 2, the band's pixel
 * encoding, is known from the app's own reader of band images and is done by
 * app.encoding.PixelEncoder; routine 4 turns the weather request WeatherLoader has encoded back
 * into its JSON; routine 3 reads the file FirmwareUploader is given (its path as UTF-8 bytes, as
 * UploadTask hands it on) into the bytes that are sent to the band (null when it cannot be read).
 */
public final class NativeLibrary implements NativeCaller {
    @Override
    public <T> T call(int method, Object... args) {
        if (method == 2) {
            PixelEncoder.encode((int[]) args[0], (byte[]) args[1], (Integer) args[2],
                    (Boolean) args[3], (Boolean) args[4], (Integer) args[5]);
            return null;
        }
        if (method == 3) {
            try {
                return (T) java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(
                        new String((byte[]) args[0], java.nio.charset.StandardCharsets.UTF_8)));
            } catch (java.io.IOException | java.nio.file.InvalidPathException e) {
                return null;
            }
        }
        if (method == 4) {
            // The weather request as WeatherLoader encodes it: one offset byte, then Base64 text with each byte raised by
            // the offset; undone, it is the JSON the request is sent with.
            byte[] data = (byte[]) args[0];
            byte[] text = new byte[data.length - 1];
            for (int i = 1; i < data.length; i++) {
                text[i - 1] = (byte) (data[i] - data[0]);
            }
            return (T) new String(java.util.Base64.getMimeDecoder().decode(text), java.nio.charset.StandardCharsets.UTF_8);
        }
        throw new UnsupportedOperationException("NativeLib is not part of the sources (routine " + method + ")");
    }
}
