package nativecall;

/**
 * Stand-in for the app's native library NativeLib, which hu/selronia/tibowa/jni/JNI.java loads and
 * which is not part of the sources (JNI stays out of the build). Its routines - 2: encode a frame's
 * pixels for the band (WatchFaceRenderUtils.appendEncodedPixels), 3: read a firmware file
 * (FirmwareUploader), 4: prepare a weather request (WeatherLoader) - cannot be rebuilt from their
 * callers, so every call fails as the missing library does.
 */
public final class MissingNativeLibrary implements NativeCaller {
    @Override
    public <T> T call(int method, Object... args) {
        throw new UnsupportedOperationException("NativeLib is not part of the sources (routine " + method + ")");
    }
}
