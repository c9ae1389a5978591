/*
 * Keeps boolean preferences as rows of the preference database. A read returns the stored value,
 * or the caller's default when there is no row, and a write inserts an entity and then announces
 * the changed key. Both run synchronized on the instance. getBooleanReflectively looks up a method
 * by a name decoded at class load and falls back to the default on any failure.
 */
package alerts;

import core.ServiceLocator;
import hu.selronia.tibowa.db.PreferenceDatabase;
import hu.selronia.tibowa.db.PreferenceEntity;
import reflect.MethodWrapper;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

/**
 * Reads and writes boolean preferences stored in the preference database.
 */
public final class PreferenceHelper
{
	public static final String alternateMethodName = decodeXor(new byte[]{});
	public static final String lookupMethodName = decodeXor(new byte[]{});

	public final AppPreferences helper = ((AppComponent) ServiceLocator.getAppComponent()).getPreferences();

	/**
	 * XORs each byte with the UTF-8 bytes of the key, repeating the key, so index 7 uses key[1];
	 * applying the function twice returns the input.
	 */
	public static String decodeXor(byte[] encoded)
	{
		byte[] key = "m_link".getBytes(StandardCharsets.UTF_8);
		byte[] decoded = new byte[encoded.length];

		for (int index = 0; index < encoded.length; ++index) {
			decoded[index] = (byte) (encoded[index] ^ key[index % key.length]);
		}

		return new String(decoded, StandardCharsets.UTF_8);
	}

	/**
	 * Invokes the method named by {@link #lookupMethodName} on the shared instance through
	 * reflection; returns the default value if that fails.
	 */
	public static boolean getBooleanReflectively(String key, boolean defaultValue)
	{
		try {
			Method method = PreferenceHelper.class.getDeclaredMethod(lookupMethodName, String.class, boolean.class);
			new MethodWrapper(method);
			method.setAccessible(true);
			// Every failure returns defaultValue: a missing method, a bad target, or a null result
			// failing to unbox.
			return (Boolean) method.invoke(PreferenceHolder.instance, key, defaultValue);
		} catch (Exception e) {
			return defaultValue;
		}
	}

	private synchronized boolean getPref(String key, boolean defaultValue)
	{
		PreferenceEntity entity = PreferenceDatabase.instance.preferenceDao().getEntity(key);
		return entity != null ? entity.booleanValue : defaultValue;
	}

	private synchronized void putPref(String key, boolean value)
	{
		PreferenceEntity entity = new PreferenceEntity(key, value);
		PreferenceDatabase.instance.preferenceDao().insert(entity);
		// Listeners are notified only after the insert has completed.
		PreferenceDatabase.notifyChanged(key);
	}
}
