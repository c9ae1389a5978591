package nativecall;

/**
 * The app's one entry into its native library (hu.selronia.tibowa.jni.JNI implements it with a
 * native method of NativeLib, which is not part of the project). The method number picks the
 * native routine: 2 encodes a frame's pixels for the band (WatchFaceRenderUtils.appendEncodedPixels),
 * 3 reads a firmware file (FirmwareUploader), 4 prepares a weather request (WeatherLoader).
 */
public interface NativeCaller {
    <T> T call(int method, Object... args);
}
