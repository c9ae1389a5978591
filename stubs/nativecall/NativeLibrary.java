package nativecall;

import app.encoding.PixelEncoder;

/**
 * Stand-in for the app's native library NativeLib, which hu/selronia/tibowa/jni/JNI.java loads and
 * which is not part of the sources (JNI stays out of the build). Routine 2, the band's pixel
 * encoding, is known from the app's own reader of band images and is done by
 * app.encoding.PixelEncoder; routines 3 (read a firmware file, FirmwareUploader) and 4 (prepare a
 * weather request, WeatherLoader) cannot be rebuilt from their callers, so they fail as the
 * missing library does.
 */
public final class NativeLibrary implements NativeCaller {
    @Override
    public <T> T call(int method, Object... args) {
        if (method == 2) {
            PixelEncoder.encode((int[]) args[0], (byte[]) args[1], (Integer) args[2],
                    (Boolean) args[3], (Boolean) args[4], (Integer) args[5]);
            return null;
        }
        throw new UnsupportedOperationException("NativeLib is not part of the sources (routine " + method + ")");
    }
}
