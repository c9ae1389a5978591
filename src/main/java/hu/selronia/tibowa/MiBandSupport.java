/*
 * Keeps one process-wide Bluetooth LE GATT link to a watch in static fields and drives it with
 * blocking calls. getInstance, reached through connect or connectDirect, opens the link with up to
 * two connectGatt attempts and tunes PHY, MTU and connection priority; authenticate then writes
 * the stored key, and writeCharacteristic and writeDescriptor send commands. Each request sets a
 * status field on MiBandBluetoothGattCallback to -1, issues the call, and then waits on the shared
 * lock or polls until the callback stores a result. Incoming notifications are routed through the
 * WatchProtocol. Watch touches become service actions, either directly or through
 * handleTouchEvent's pattern matching.
 */
package hu.selronia.tibowa;

import alerts.AppComponent;

import core.ServiceLocator;

import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.util.ArrayMap;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import hu.selronia.tibowa.db.AppDatabase;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.ConcurrentModificationException;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import unnamed.AppPrefs;
import unnamed.BatteryReadTask;
import unnamed.CommandConfig;
import unnamed.StringUtils;
import hu.selronia.tibowa.TiBoWaApplication;
import unnamed.WatchCommand;
import unnamed.WatchDevice;
import unnamed.WatchProtocol;

/**
 * Manages the Bluetooth LE connection to a Mi Band watch.
 */
public final class MiBandSupport implements AutoCloseable
{
  public static volatile PendingIntent pendingIntent;
  /**
   * Set from the system BluetoothManager in the constructor and never set back to null, so static
   * methods keep using it after disconnect().
   */
  public static volatile BluetoothAdapter bluetoothAdapter;
  /**
   * bluetoothDevice, bluetoothGatt and gattCallback describe the current link and are assigned
   * together in getInstance. disconnect, close, resetIfBluetoothDisabled and the callback's
   * disconnect branch clear them together.
   */
  public static volatile BluetoothDevice bluetoothDevice;
  public static volatile BluetoothGatt bluetoothGatt;
  public static volatile BluetoothManager bluetoothManager;
  /**
   * touchHandler and touchRunnable hold the delayed action that handleTouchEvent posted. Both are
   * null when nothing is pending, and every new touch cancels the pending one.
   */
  public static Handler touchHandler;
  public static volatile MiBandBluetoothGattCallback gattCallback;
  public static Runnable touchRunnable;
  /**
   * Time of the previous touch, in the millisecond clock the callers pass. It starts at 0 and the
   * delayed action resets it to 0, so the next touch then starts a fresh history.
   */
  public static long lastTouchTime;
  // GATT connection kept after a failed connect attempt with auto connect
  public static volatile BluetoothGatt autoConnectGatt;
  public static final byte encodedStringA[] = { 87, 96, 81, 62 };
  public static final byte encodedStringB[] = { 121, -125, 111, -128, -126, 117, 125, 121, -123, 125 };
  public static final byte encodedStringC[] = { 119, 107, 110, 117, 115, 126, 111, 56, 112, 124, 111, 111, 110, 121, 119 };
  public static final byte encodedStringD[] = { 109, 121, 119, 56, 107, 120, 110, 124, 121, 115, 110, 56, -128, 111, 120, 110, 115, 120, 113, 56, 108, 115, 118, 118, 115, 120, 113, 56, 83, 120, 75, 122, 122, 76, 115, 118, 118, 115, 120, 113, 93, 111, 124, -128, 115, 109, 111, 56, 86 };
  public static final byte encodedStringE[] = { 109, 121, 119, 56, 107, 120, 110, 124, 121, 115, 110, 56, -128, 111, 120, 110, 115, 120, 113, 56, 108, 115, 118, 118, 115, 120, 113, 56, 83, 120, 75, 122, 122, 76, 115, 118, 118, 115, 120, 113, 93, 111, 124, -128, 115, 109, 111, 56, 77, 86 };
  public static final byte encodedStringF[] = { 109, 121, 119, 56, 107, 120, 110, 124, 121, 115, 110, 56, -128, 111, 120, 110, 115, 120, 113, 56, 108, 115, 118, 118, 115, 120, 113, 56, 83, 120, 75, 122, 122, 76, 115, 118, 118, 115, 120, 113, 93, 111, 124, -128, 115, 109, 111, 56, 77, 89, 83, 88 };
  public static final byte encodedStringG[] = { 56, 118, 107, 109, 117, -125, 122, 107, 126, 109, 114 };
  public static final byte encodedStringH[] = { 56, 118, 127, 109, 117, -125, 122, 107, 126, 109, 114 };
  public static final byte encodedStringI[] = { 121, 124, 113, 56, 109, 124, 111, 111, 122, 118, 107, -125, 125, 56, 114, 107, 109, 117 };
  public static final byte encodedStringJ[] = { 107, 122, 122, 125, 56, -124, 114, 107, 125, 115, 117, 58, 58, 65, 56, 114, 107, 109, 117 };
  public static final byte encodedStringK[] = { 109, 121, 119, 56, 118, 111, 121, 56, 122, 118, 107, -125, 109, 107, 124, 110 };
  /**
   * Touch codes seen within the current detection window, oldest first. handleTouchEvent appends
   * to it and clears it, and matchesPattern compares it with each configured pattern.
   */
  public static final ArrayList<Long> touchHistory = new ArrayList<>();
  /**
   * One Intent is reused for every raw touch broadcast. Each call overwrites its value extra
   * before sending.
   */
  public static final Intent touchEventIntent =
      new Intent ( "hu.selronia.tibowa.action.MI_BAND_TOUCH_EVENT" );
  public static volatile MiBandSupport instance;
  /**
   * The PHY callbacks set this only when both directions report LE 2M, and every teardown clears
   * it. setPreferredPhy asks for the larger MTU only while it is true.
   */
  public static volatile boolean le2MPhyEnabled;
  /**
   * Only writeDescriptor moves this forward, to now plus 20 ms, so a write that follows a
   * descriptor write waits out that gap.
   */
  public static volatile long throttleUntil;  // earliest time of the next write, see waitForThrottle()
  /**
   * True after the protocol accepted a request to enable notifications. writeCharacteristic
   * enables notifications first while it is false.
   */
  public static volatile boolean notificationsEnabled;
  /**
   * Gates both handleTouchEvent's pattern handling and the callback's direct touch actions. Raw
   * touch broadcasts are sent regardless of it.
   */
  public static volatile boolean touchEnabled;

  /**
   * Runs once at class load. setPackage limits the touch broadcasts to receivers in this app's
   * package, and creating the first instance fetches the adapter that the static methods use.
   */
  static
  {
    touchEventIntent.setPackage ( ServiceLocator.getAppComponent().getPackageName() );
    instance = new MiBandSupport();
    le2MPhyEnabled = false;
    throttleUntil = 0L;
    notificationsEnabled = false;
    touchEnabled = true;
  }

  /**
   * Fetches the system Bluetooth manager and adapter into the static fields. If an instance
   * already exists, its link is first torn down through disconnect(), which also nulls instance;
   * storing the new object is left to the caller.
   */
  public MiBandSupport()
  {
    if ( instance != null )
    {
      try
      {
        disconnect();
      }
      catch ( Exception e )
      {
        Log.e ( "TiBoWa", "new MiBandSupport()", e );
      }
    }
    bluetoothManager = ( BluetoothManager ) ServiceLocator.getAppComponent().getSystemService ( Context.BLUETOOTH_SERVICE );
    bluetoothAdapter = bluetoothManager.getAdapter();
  }

  /**
   * Returns the value the callback derives from the connection interval: 315 (252 × 1.25) until
   * onConnectionUpdated reports an interval. Needs a live gattCallback.
   */
  public int getMaxPacketSize()
  {
    return gattCallback.maxPacketSize;
  }

  /**
   * Each pass hands the text so far and the delimiter to StringUtils.newBuilder and appends the
   * next value. The final substring cuts delim.length() characters from the front. An empty list
   * returns null, not an empty string.
   */
  public static String joinLongList ( @NonNull ArrayList<Long> list )
  {
    String joined = "";
    String delim = ",";
    for ( Long str: list )
      joined = StringUtils.newBuilder ( joined, delim )
                          .append ( Long.toString ( str ) )
                          .toString();
    return list.isEmpty() ? null : joined.substring ( delim.length() );
  }

  /**
   * When the other input is null or empty, returns one of the inputs itself, without copying; if
   * both are null, the result is null. Otherwise a new array holds array1 followed by array2, so
   * {1,2} and {3} give {1,2,3}.
   */
  public static byte[] concatBytes ( byte[] array1, byte[] array2 )
  {
    final byte[] result;

    if ( array1 == null || array1.length == 0 )
      result = array2;
    else if ( array2 == null || array2.length == 0 )
      result = array1;
    else
    {
      result = new byte[array1.length + array2.length];
      System.arraycopy ( array1, 0, result, 0, array1.length );
      System.arraycopy ( array2, 0, result, array1.length, array2.length );
    }
    return result;
  }

  /**
   * Only queues the request; the RSSI value arrives later in onReadRemoteRssi, which broadcasts
   * it. Returns false when there is no link.
   */
  public boolean readRssi()
  {
    final boolean result;
    if ( bluetoothGatt != null )
      result = bluetoothGatt.readRemoteRssi();
    else
      result = false;
    return result;
  }

  /**
   * Creates or removes the bond with the device.
   *
   * @param pair true to create the bond, false to remove it
   *
   * @return whether the request succeeded
   */
  @SuppressWarnings ( "ConstantConditions" )
  public boolean pairDevice ( final boolean pair )
  {
    final boolean result;
    if ( bluetoothDevice != null )
    {
      // Bonding is requested only from BOND_NONE. A device that is already bonding or bonded
      // counts as success without a new request.
      if ( pair )
      {
        if ( bluetoothDevice.getBondState() == BluetoothDevice.BOND_NONE )
          result = bluetoothDevice.createBond();
        else
          result = true;
      }
      else
      {
        // removeBond is hidden from the public API, so it is called by reflection. Any failure
        // there, including a null result being unboxed, is logged and reported as false.
        try
        {
          result = ( Boolean ) bluetoothDevice.getClass()
                                              .getMethod ( "removeBond" )
                                              .invoke ( bluetoothDevice );
        }
        catch ( Exception ex )
        {
          Log.e ( "TiBoWa", String.valueOf ( ex.getMessage() ) );
          return false;
        }
      }
    }
    else
      result = false;

    return result;
  }

  /**
   * Requests CONNECTION_PRIORITY_HIGH unless the last reported interval is already 20 or less.
   * With no link, or with nothing to change, it returns true. With waitForCallback it waits up to
   * 3 s on the lock for onConnectionUpdated and returns whether that reported GATT_SUCCESS;
   * without it, it sleeps 500 ms and returns the request result. Example: an interval of 252 sends
   * the request, while an interval of 12 returns true at once.
   */
  public static boolean setConnectionPriorityHigh ( boolean waitForCallback )
  {
    boolean result = false;
    if ( bluetoothGatt != null && gattCallback.connectionInterval > 20 )
    {
      try
      {
        // Resetting the status to -1 and setting highPriorityRequested make onConnectionUpdated
        // notify the lock on the first result after this request.
        gattCallback.connectionUpdateStatus = -1;
        gattCallback.highPriorityRequested = waitForCallback;
        result = bluetoothGatt.requestConnectionPriority ( BluetoothGatt.CONNECTION_PRIORITY_HIGH );
      }
      catch ( Exception e )
      {
        Log.e ( "TiBoWa", "MiBandSupport.setConnectionPriorityHigh() ", e );
        return result;
      }
      try
      {
        if ( result && waitForCallback )
        {
          // The status is checked before waiting because the callback may already have arrived,
          // and its notifyAll would then have been missed.
          if ( gattCallback.connectionUpdateStatus != BluetoothGatt.GATT_SUCCESS )
          {
            synchronized ( MiBandBluetoothGattCallback.lock )
            {
              try
              {
                MiBandBluetoothGattCallback.lock.wait ( 3000 );
              }
              catch ( InterruptedException e )
              {
                Log.e ( "TiBoWa", "MiBandSupport.setConnectionPriorityHigh() ", e );
              }
            }
          }
          return gattCallback.connectionUpdateStatus == BluetoothGatt.GATT_SUCCESS;
        }
        else
        {
          Thread.sleep ( 500 );
        }
      }
      catch ( Exception e )
      {
        Log.e ( "TiBoWa", "MiBandSupport.setConnectionPriorityHigh() ", e );
      }
      return result;
    }
    return true;
  }

  /**
   * Same flow as setConnectionPriorityHigh, for CONNECTION_PRIORITY_BALANCED, but only when the
   * last reported interval exceeds 60. At 60 or below, or with no link, it returns true without a
   * request. getInstance calls it without waiting, so a sent request costs a 500 ms sleep there.
   */
  public static boolean setConnectionPriorityBalanced ( boolean waitForCallback )
  {
    boolean result = false;
    if ( bluetoothGatt != null && gattCallback.connectionInterval > 60 )
    {
      try
      {
        gattCallback.connectionUpdateStatus = -1;
        // The flag is shared with the high-priority path; without it, onConnectionUpdated would
        // not wake a waiter here.
        gattCallback.highPriorityRequested = waitForCallback;
        result = bluetoothGatt.requestConnectionPriority ( BluetoothGatt.CONNECTION_PRIORITY_BALANCED );
      }
      catch ( Exception e )
      {
        Log.e ( "TiBoWa", "MiBandSupport.setConnectionPriorityBalanced() ", e );
        return result;
      }
      try
      {
        if ( result && waitForCallback )
        {
          if ( gattCallback.connectionUpdateStatus != BluetoothGatt.GATT_SUCCESS )
          {
            synchronized ( MiBandBluetoothGattCallback.lock )
            {
              try
              {
                MiBandBluetoothGattCallback.lock.wait ( 3000 );
              }
              catch ( InterruptedException e )
              {
                Log.e ( "TiBoWa", "MiBandSupport.setConnectionPriorityBalanced() ", e );
              }
            }
          }
          return gattCallback.connectionUpdateStatus == BluetoothGatt.GATT_SUCCESS;
        }
        else
        {
          Thread.sleep ( 500 );
        }
      }
      catch ( Exception e )
      {
        Log.e ( "TiBoWa", "MiBandSupport.setConnectionPriorityBalanced() ", e );
      }
      return result;
    }
    return true;
  }

  /**
   * Like the other static synchronized methods, this locks on the class, so toggling waits for any
   * running getInstance or reconnect.
   */
  public static synchronized void disableTouch()
  {
    touchEnabled = false;
  }

  public static synchronized void enableTouch()
  {
    touchEnabled = true;
  }

  /**
   * Requests LE 2M in both directions, only on API 26+ and only when both the watch and the
   * adapter support it; otherwise it does nothing. It waits up to 2 s for onPhyUpdate. Then, if
   * requestMtu is set, the update succeeded and le2MPhyEnabled is true, it asks for an MTU of 247
   * and waits up to 1 s for onMtuChanged. Results land in the callback fields and le2MPhyEnabled;
   * nothing is returned.
   */
  public static void setPreferredPhy ( WatchDevice watchDevice, boolean requestMtu )
  {
    if ( bluetoothGatt != null && gattCallback != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        && watchDevice.supportsPhyUpdate() && watchDevice.supportsLe2MPhy() && bluetoothAdapter.isLe2MPhySupported() )
    {
      // Reset before the request, because onPhyUpdate notifies only when the previous value was
      // -1.
      gattCallback.phyUpdateStatus = -1;
      bluetoothGatt.setPreferredPhy ( BluetoothDevice.PHY_LE_2M_MASK, BluetoothDevice.PHY_LE_2M_MASK,
                                      BluetoothDevice.PHY_OPTION_NO_PREFERRED );
      if ( gattCallback.phyUpdateStatus != BluetoothGatt.GATT_SUCCESS )
      {
        synchronized ( MiBandBluetoothGattCallback.lock )
        {
          try
          {
            MiBandBluetoothGattCallback.lock.wait ( 2000 );
          }
          catch ( InterruptedException e )
          {
            Log.e ( "TiBoWa", "MiBandSupport.setPreferredPhy() ", e );
          }
        }
      }
      // The link is checked again because it may have been torn down during the wait. requestMtu
      // needs API 23.
      if ( requestMtu && gattCallback.phyUpdateStatus == BluetoothGatt.GATT_SUCCESS && le2MPhyEnabled
          && bluetoothGatt != null && gattCallback != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M )
      {
        gattCallback.mtuStatus = -1;
        // When requestMtu returns false no callback will follow, so the wait is skipped.
        if ( bluetoothGatt.requestMtu ( 247 ) && gattCallback.mtuStatus != BluetoothGatt.GATT_SUCCESS )
        {
          synchronized ( MiBandBluetoothGattCallback.lock )
          {
            try
            {
              MiBandBluetoothGattCallback.lock.wait ( 1000 );
            }
            catch ( InterruptedException e )
            {
              Log.e ( "TiBoWa", "MiBandSupport.setMtu() ", e );
            }
          }
        }
      }
    }
  }

  /**
   * The class lock serializes this with getInstance and connect. When a link exists, it clears the
   * callback state, asks the same GATT to reconnect, re-reads the PHY on 2M-capable setups, and
   * authenticates; if either the reconnect or the authentication fails, it drops the link. If no
   * link remains afterwards, it builds a new one through connect() and swallows any
   * WatchException. Returns whether instance, GATT and callback all exist.
   */
  public static synchronized boolean reconnect ( SharedPreferences preferences, AppPrefs appPrefs, boolean retry,
                                                 WatchDevice watchDevice )
  {
    boolean enabled = bluetoothAdapter.isEnabled();
    if ( enabled && instance != null && bluetoothGatt != null && bluetoothDevice != null )
    {
      if ( gattCallback != null )
        gattCallback.resetCallBack();
      // BluetoothGatt.connect only starts reconnecting an existing client and returns once the
      // request is queued.
      boolean connected = bluetoothGatt.connect();
      if ( connected && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && watchDevice.supportsPhyUpdate()
          && watchDevice.supportsLe2MPhy() && bluetoothAdapter.isLe2MPhySupported() )
        readAllServices ( watchDevice );
      if ( connected )
      {
        boolean[] authFlags = appPrefs.getAuthFlags();
        // authFlags[0] is passed as alreadyAuthenticated; when it is set, authenticate succeeds
        // without writing the key.
        boolean authenticated = authenticate ( preferences, appPrefs, watchDevice, authFlags[0] );
        if ( instance != null && !authenticated )
          disconnect();
      }
      else if ( instance != null )
        disconnect();
    }
    if ( instance == null || bluetoothGatt == null )
    {
      try
      {
        if ( connect ( preferences, appPrefs ) != null )
        {
          boolean[] authFlags = appPrefs.getAuthFlags();
          // When authFlags[2] is set, authentication is skipped entirely on this path.
          if ( !authFlags[2] )
            authenticate ( preferences, appPrefs, watchDevice, authFlags[0] );
        }
      }
      catch ( WatchException e )
      {
        // a failed connect is reported through the return value
      }
    }
    return instance != null && bluetoothGatt != null && gattCallback != null;
  }

  public static final String decodeString ( final byte[] c )
  {
    return decodeShifted ( c, 10 );
  }

  /**
   * Subtracts v from every byte, letting the result wrap within the byte range, and decodes the
   * bytes as UTF-8. Any exception, such as a null array, yields null. Invalid UTF-8 does not
   * throw; it becomes replacement characters.
   */
  @Nullable
  public static final String decodeShifted ( final byte[] c, final int v )
  {
    try
    {
      byte data[] = new byte[c.length];
      for ( int i = 0; i < c.length; i++ )
        data[i] = ( byte ) ( c[i] - v );
      return new String ( data, StandardCharsets.UTF_8 );
    }
    catch ( Exception e )
    {
      return null;
    }
  }

  /**
   * Reads two bytes as a big-endian unsigned 16-bit value, the inverse of intToBytes2: {0x01,
   * 0x02} gives 258 and {0xFF, 0xFF} gives 65535. Needs at least two bytes; any extra bytes are
   * ignored.
   */
  public static int readUnsignedShort ( byte... value )
  {
    return ( value [ 0 ] & 0xFF ) << 8 | value [ 1 ] & 0xFF;
  }

  /**
   * Always broadcasts the raw touch code. Pattern matching runs only while touchEnabled is set and
   * at least one of the volume-up, volume-down, mute or flashlight patterns is configured. Each
   * touch cancels any pending action and appends to touchHistory; the history is cleared first
   * when the gap since lastTouchTime reaches the detection time, 1200 ms by default. The last
   * matched action, in check order, is then posted on the main looper after the detection time, or
   * run at once when that time is 0.
   */
  public static void handleTouchEvent ( AppPrefs appPrefs, long time, long touchValue )
  {
    Intent eventIntent = touchEventIntent;
    eventIntent.putExtra ( "hu.selronia.tibowa.extra.MI_BAND_TOUCH_EVENT_VALUE", touchValue );
    ServiceLocator.getAppComponent().sendBroadcast ( eventIntent );
    if ( touchEnabled )
    {
      ArrayMap<String, String> patterns = appPrefs.getTouchPatterns();
      String searchPhone = patterns.get ( "pref_touch_search_phone_pattern" );
      // The stop and skip patterns are fixed single codes (64, 512 and 1024), not preferences.
      // They are considered only when the search-phone or music pattern is set.
      String searchPhoneStop = String.valueOf ( 64L );
      String music = patterns.get ( "pref_touch_music_pattern" );
      String musicPrevious = String.valueOf ( 1024L );
      String musicNext = String.valueOf ( 512L );
      String volumeUp = patterns.get ( "pref_touch_music_volume_up_pattern" );
      String volumeDown = patterns.get ( "pref_touch_music_volume_down_pattern" );
      String muteToggle = patterns.get ( "pref_touch_mute_toggle_pattern" );
      String flashlight = patterns.get ( "pref_touch_flashlight_pattern" );
      if ( volumeUp != null || volumeDown != null || muteToggle != null || flashlight != null )
      {
        String[] searchPhonePattern = searchPhone != null ? searchPhone.split ( "," ) : new String[0];
        String[] searchPhoneStopPattern = searchPhone != null ? searchPhoneStop.split ( "," ) : new String[0];
        String[] musicPlayPausePattern = music != null ? music.split ( "," ) : new String[0];
        String[] musicPreviousPattern = music != null ? musicPrevious.split ( "," ) : new String[0];
        String[] musicNextPattern = music != null ? musicNext.split ( "," ) : new String[0];
        String[] volumeUpPattern = volumeUp != null ? volumeUp.split ( "," ) : new String[0];
        String[] volumeDownPattern = volumeDown != null ? volumeDown.split ( "," ) : new String[0];
        String[] muteTogglePattern = muteToggle != null ? muteToggle.split ( "," ) : new String[0];
        String[] flashlightPattern = flashlight != null ? flashlight.split ( "," ) : new String[0];

        // Cancelling the pending action lets a longer pattern replace a shorter one. With patterns
        // "32" and "32,32", the first tap schedules the "32" action; a second tap within the
        // window cancels it and matches "32,32" instead.
        Handler handler = touchHandler;
        if ( handler != null )
        {
          handler.removeCallbacks ( touchRunnable );
          touchHandler = null;
          touchRunnable = null;
        }
        long detectionTime = appPrefs.getLong ( "pref_touch_detection_time", 1200L );
        // Example with 1200 ms: touches at 1000 and 1500 are 500 apart, so the history becomes
        // [32, 32]. A touch at 3000 comes 1500 after the last one and starts a fresh history.
        if ( time - lastTouchTime >= detectionTime )
          touchHistory.clear();
        touchHistory.add ( touchValue );

        // actions collects every pattern the history matches, in the fixed order of the checks
        // below.
        final ArrayList<String> actions = new ArrayList<>();
        long longestPattern = 0L;
        if ( matchesPattern ( searchPhonePattern, touchHistory ) )
          actions.add ( "hu.selronia.tibowa.action.DEVICE_TOUCH_RECOGNISED_SEARCH_PHONE" );
        else if ( searchPhonePattern.length > longestPattern )
          longestPattern = searchPhonePattern.length;
        if ( matchesPattern ( searchPhoneStopPattern, touchHistory ) )
          actions.add ( "hu.selronia.tibowa.action.DEVICE_TOUCH_RECOGNISED_SEARCH_PHONE_STOP" );
        else if ( searchPhoneStopPattern.length > longestPattern )
          longestPattern = searchPhoneStopPattern.length;
        if ( matchesPattern ( musicPlayPausePattern, touchHistory ) )
          actions.add ( "hu.selronia.tibowa.action.DEVICE_TOUCH_RECOGNISED_MUSIC_PLAY_PAUSE" );
        else if ( musicPlayPausePattern.length > longestPattern )
          longestPattern = musicPlayPausePattern.length;
        if ( matchesPattern ( musicPreviousPattern, touchHistory ) )
          actions.add ( "hu.selronia.tibowa.action.DEVICE_TOUCH_RECOGNISED_MUSIC_SKIP_PREVIOUS" );
        else if ( musicPreviousPattern.length > longestPattern )
          longestPattern = musicPreviousPattern.length;
        if ( matchesPattern ( musicNextPattern, touchHistory ) )
          actions.add ( "hu.selronia.tibowa.action.DEVICE_TOUCH_RECOGNISED_MUSIC_SKIP_NEXT" );
        else if ( musicNextPattern.length > longestPattern )
          longestPattern = musicNextPattern.length;
        if ( matchesPattern ( volumeUpPattern, touchHistory ) )
          actions.add ( "hu.selronia.tibowa.action.DEVICE_TOUCH_RECOGNISED_MUSIC_VOLUME_UP" );
        else if ( volumeUpPattern.length > longestPattern )
          longestPattern = volumeUpPattern.length;
        if ( matchesPattern ( volumeDownPattern, touchHistory ) )
          actions.add ( "hu.selronia.tibowa.action.DEVICE_TOUCH_RECOGNISED_MUSIC_VOLUME_DOWN" );
        else if ( volumeDownPattern.length > longestPattern )
          longestPattern = volumeDownPattern.length;
        if ( matchesPattern ( muteTogglePattern, touchHistory ) )
          actions.add ( "hu.selronia.tibowa.action.DEVICE_TOUCH_RECOGNISED_MUTE_TOGGLE" );
        else if ( muteTogglePattern.length > longestPattern )
          longestPattern = muteTogglePattern.length;
        if ( matchesPattern ( flashlightPattern, touchHistory ) )
          actions.add ( "hu.selronia.tibowa.action.DEVICE_TOUCH_RECOGNISED_FLASHLIGHT" );

        if ( !actions.isEmpty() )
        {
          // A detection time of 0 runs the action synchronously on the calling thread instead of
          // on the main looper.
          boolean immediate = detectionTime == 0L;
          // the last recognised action wins once the detection time has passed
          Runnable runnable = () ->
          {
            // Shared state is cleared before the service starts, so the next touch always begins a
            // new history.
            touchHandler = null;
            touchRunnable = null;
            touchHistory.clear();
            lastTouchTime = 0L;
            Intent intent = new Intent ( ServiceLocator.getAppComponent(), DeviceIntentService.class );
            // Only the last match is used, so when several patterns match, the later check wins;
            // for example, flashlight wins over mute toggle.
            intent.setAction ( actions.get ( actions.size() - 1 ) );
            DeviceIntentService.startServiceSafely ( ServiceLocator.getAppComponent(), intent );
          };
          touchRunnable = runnable;
          if ( immediate )
            runnable.run();
          else
          {
            touchHandler = new Handler ( ServiceLocator.getAppComponent().getMainLooper() );
            touchHandler.postDelayed ( touchRunnable, detectionTime );
          }
        }
        // Updated even when nothing matched, so the window is measured from the latest touch
        // rather than the first.
        lastTouchTime = time;
      }
    }
  }

  /**
   * Looks up the key for the stored device address in a comma-separated list of address;key
   * entries: for "m1;k1,m2;k2" and address "m2" it returns "k2". An empty string comes back when
   * nothing is stored or nothing matches. It also comes back when an entry without a ';' is
   * reached before the match, because that ends the search.
   */
  public static String getAuthKey ( AppPrefs appPrefs, SharedPreferences preferences )
  {
    String macAddress = preferences.getString ( "pref_mac_address", null );
    String authKeys = appPrefs.getString ( "pref_auth_key", null );
    if ( authKeys != null )
    {
      for ( String entry: authKeys.split ( "," ) )
      {
        String[] parts = entry.split ( ";" );
        if ( parts.length <= 1 )
          return "";
        if ( parts[0].equals ( macAddress ) )
          return parts[1];
      }
    }
    return "";
  }

  /**
   * Sleeps at least 1 ms, then fails if the callback has recorded a disconnect. This lets
   * connectGatt's loops double as timeouts: 1500 checks take at least 1.5 s. Any failure here
   * reaches the caller as a WatchException, which ends connectGatt's wait.
   */
  public static void checkConnection ( MiBandBluetoothGattCallback callback ) throws WatchException
  {
    try
    {
      if ( Thread.currentThread().isAlive() )
        Thread.sleep ( 1 );
      if ( callback.connectionState == BluetoothProfile.STATE_DISCONNECTED )
        throw new WatchException ( WatchException.ErrorType.STATE_DISCONNECTED );
    }
    catch ( Exception e )
    {
      throw new WatchException ( WatchException.ErrorType.INTERRUPTED );
    }
  }

  /**
   * Polls service.getCharacteristic up to 100 times, sleeping 4 ms after each miss, so a missing
   * characteristic costs roughly 400 ms before null is returned. A null uuid returns null at once.
   * Interrupts and concurrent modification are retried. A NullPointerException triggers connect()
   * with the application's preferences and then another try; if connect throws, the method returns
   * null.
   */
  public static BluetoothGattCharacteristic getCharacteristic ( BluetoothGattService service, UUID uuid )
  {
    BluetoothGattCharacteristic characteristic = null;
    if ( uuid != null )
    {
      int attempt = 0;
      do
      {
        try
        {
          characteristic = service.getCharacteristic ( uuid );
          if ( characteristic == null )
            Thread.sleep ( 4 );
        }
        catch ( InterruptedException | ConcurrentModificationException e )
        {
          // retried by the loop
        }
        catch ( NullPointerException e )
        {
          try
          {
            AppPrefs appPrefs = ( ( TiBoWaApplication ) ServiceLocator.getAppComponent() ).getPrefs();
            connect ( ( ( TiBoWaApplication ) ServiceLocator.getAppComponent() ).getDefaultPreferences ( null ), appPrefs );
          }
          catch ( WatchException wex )
          {
            return characteristic;
          }
        }
      }
      while ( ++attempt < 100 && characteristic == null );
    }
    return characteristic;
  }

  /**
   * Builds the shared link or reuses it. When authenticate is set and both preference objects are
   * given, the stored settings replace the autoConnect argument. A new link is made when any piece
   * is missing or the manager reports the device disconnected: up to two connectGatt attempts,
   * each followed by PHY/MTU setup and a balanced-priority request. Throws on a null address, on
   * disabled Bluetooth, on a WatchException from the second attempt, or when no attempt yields a
   * GATT. Finally it authenticates unless authFlags[2] is set.
   */
  public static synchronized MiBandSupport getInstance ( String macAddress, boolean autoConnect, boolean authenticate,
                                                         WatchDevice watchDevice, SharedPreferences preferences,
                                                         AppPrefs appPrefs ) throws WatchException
  {
    if ( authenticate && preferences != null && appPrefs != null )
      autoConnect = !appPrefs.isAutoConnectDisabled() && appPrefs.getBoolean ( "pref_auth_authenticated", true );
    if ( macAddress == null )
      throw new WatchException ( WatchException.ErrorType.MAC_ADDRESS_NULL );
    if ( instance == null )
      instance = new MiBandSupport();
    if ( bluetoothGatt == null || bluetoothDevice == null || gattCallback == null
        || bluetoothManager.getConnectionState ( bluetoothDevice, BluetoothProfile.GATT ) == BluetoothProfile.STATE_DISCONNECTED )
    {
      // This reads as (adapter off) or (not autoConnect). In those cases the old GATT is closed.
      // With Bluetooth on and autoConnect set, an existing GATT is kept and the attempt loop below
      // does not run.
      if ( bluetoothAdapter != null && !bluetoothAdapter.isEnabled() || !autoConnect )
      {
        le2MPhyEnabled = false;
        notificationsEnabled = false;
        bluetoothDevice = null;
        gattCallback = null;
        if ( bluetoothGatt != null )
        {
          bluetoothGatt.close();
          bluetoothGatt = null;
        }
      }
      if ( bluetoothAdapter == null || !bluetoothAdapter.isEnabled() )
        throw new WatchException ( WatchException.ErrorType.BLUETOOTH_DISABLED );
      // Clears the stored success flag so that it reflects this connection; authenticate sets it
      // again.
      if ( authenticate && autoConnect )
        appPrefs.putBoolean ( "pref_auth_succeeded", false );
      int attempt = 1;
      // attempt takes the values 1 and 2, so there are at most two connects, and connectGatt waits
      // longer on the first.
      while ( attempt < 3 && bluetoothGatt == null )
      {
        try
        {
          bluetoothDevice = bluetoothAdapter.getRemoteDevice ( macAddress );
          gattCallback = new MiBandBluetoothGattCallback();
          // Discovery is cancelled, and the code waits up to 600 × 4 ms ≈ 2.4 s for it to stop
          // before connecting.
          if ( bluetoothAdapter.isDiscovering() )
            bluetoothAdapter.cancelDiscovery();
          int waited = 0;
          while ( bluetoothAdapter.isDiscovering() && waited < 600 )
          {
            try
            {
              Thread.sleep ( 4 );
              waited++;
            }
            catch ( InterruptedException e )
            {
              Log.e ( "TiBoWa", "MiBandSupport.getInstance() ", e );
              break;
            }
          }
          bluetoothGatt = connectGatt ( autoConnect, watchDevice, attempt, gattCallback );
          if ( bluetoothGatt == null )
          {
            bluetoothDevice = null;
            gattCallback = null;
            attempt++;
            continue;
          }
          // PHY and MTU are negotiated first. With a fresh callback the interval is still 252, so
          // the balanced-priority request goes out unless an update has already arrived.
          setPreferredPhy ( watchDevice, true );
          setConnectionPriorityBalanced ( false );
        }
        catch ( WatchException e )
        {
          // A WatchException from the second connect attempt is passed to the caller; after the
          // first one the second attempt runs.
          if ( attempt >= 2 )
            throw e;
          attempt++;
          continue;
        }
        break;
      }
      if ( bluetoothGatt == null )
        throw new WatchException ( WatchException.ErrorType.NOT_VALID_WATCH );
    }
    // When authenticating, preference objects the caller left null are filled in from the
    // application before authenticate runs.
    if ( bluetoothGatt != null && bluetoothAdapter.isEnabled() && authenticate )
    {
      if ( appPrefs == null )
        appPrefs = ( ( TiBoWaApplication ) ServiceLocator.getAppComponent() ).getPrefs();
      boolean[] authFlags = appPrefs.getAuthFlags();
      if ( !authFlags[2] )
      {
        if ( preferences == null )
        {
          AppComponent component = ServiceLocator.getAppComponent();
          TiBoWaApplication application = ( TiBoWaApplication ) ServiceLocator.getAppComponent();
          preferences = ( ( TiBoWaApplication ) component ).getDefaultPreferences ( application );
        }
        authenticate ( preferences, appPrefs, watchDevice, authFlags[0] );
      }
    }
    return instance;
  }

  /**
   * Needs an existing link. When the session's watch requires authentication and
   * alreadyAuthenticated is false, it enables notifications, takes the stored key (exactly 4
   * characters), writes the protocol's AUTH_SEND_KEY command and waits for authStatus. The outcome
   * is broadcast as AUTH_RESULT, and pref_auth_succeeded records the result whenever a link
   * exists. A watch that needs no authentication is marked as authenticated and succeeds.
   */
  public static boolean authenticate ( SharedPreferences preferences, AppPrefs appPrefs, WatchDevice watchDevice,
                                       boolean alreadyAuthenticated )
  {
    boolean result = false;
    if ( instance != null && bluetoothGatt != null && gattCallback != null )
    {
      // The requirement comes from the session's watch, not from the watchDevice argument, which
      // supplies only the protocol and the command.
      boolean authRequired = ServiceLocator.getDeviceStateCache().session.watchDevice.requiresAuth();
      boolean success = true;
      if ( authRequired )
      {
        if ( !alreadyAuthenticated )
        {
          try
          {
            boolean ready = instance.enableNotifications ( watchDevice, true );
            if ( ready )
            {
              // Reset before the write so the wait below can tell when a new status arrives.
              gattCallback.authStatus = -1;
              String authKey = getAuthKey ( appPrefs, preferences );
              // The length check also rejects the empty string that getAuthKey returns when no key
              // is stored.
              if ( authKey == null || authKey.isEmpty() || authKey.length() != 4 )
                ready = false;
              if ( ready )
              {
                WatchProtocol protocol = watchDevice.getProtocol();
                WatchCommand command = WatchCommand.AUTH_SEND_KEY;
                // request[0] is the value to write, and request[1] is the response the write waits
                // for.
                byte[][] request = protocol.buildCommand ( command, authKey );
                if ( request != null )
                {
                  boolean written = instance.writeCharacteristic ( command, watchDevice, request[0], request[1] );
                  if ( written )
                  {
                    synchronized ( MiBandBluetoothGattCallback.lock )
                    {
                      // Waits at most 8 × 200 ms = 1.6 s, and stops early once authStatus leaves
                      // -1.
                      for ( int i = 0; gattCallback.authStatus == -1 && i < 8; i++ )
                        MiBandBluetoothGattCallback.lock.wait ( 200 );
                    }
                    // A positive status is handed to the protocol's onAuthResponse first. The
                    // final check then reads authStatus again and succeeds only on GATT_SUCCESS.
                    if ( gattCallback.authStatus > 0 )
                      watchDevice.getProtocol().onAuthResponse ( instance );
                    if ( gattCallback.authStatus != BluetoothGatt.GATT_SUCCESS )
                      success = false;
                  }
                  else
                    success = written;
                }
                else
                  success = ready;
              }
              else
                success = ready;
            }
            else
              success = ready;
            // Only success is stored; a failure leaves pref_auth_authenticated as it was.
            if ( success )
              appPrefs.putBoolean ( "pref_auth_authenticated", success );
            Intent intent = new Intent ( "hu.selronia.tibowa.action.AUTH_RESULT" );
            intent.putExtra ( "hu.selronia.tibowa.extra.EXTRA_AUTH_RESULT",
                              success ? "hu.selronia.tibowa.extra.AUTH_RESULT_ENUM_PAIR_SUCCESS"
                                      : "hu.selronia.tibowa.extra.AUTH_RESULT_ENUM_PAIR_ERROR" );
            intent.setPackage ( ServiceLocator.getAppComponent().getPackageName() );
            ServiceLocator.getAppComponent().sendBroadcast ( intent );
            result = success;
          }
          catch ( Exception e )
          {
            // Any exception, including an interrupted wait, is reported as a pairing error, and
            // result stays false.
            Intent intent = new Intent ( "hu.selronia.tibowa.action.AUTH_RESULT" );
            intent.putExtra ( "hu.selronia.tibowa.extra.EXTRA_AUTH_RESULT",
                              "hu.selronia.tibowa.extra.AUTH_RESULT_ENUM_PAIR_ERROR" );
            intent.setPackage ( ServiceLocator.getAppComponent().getPackageName() );
            ServiceLocator.getAppComponent().sendBroadcast ( intent );
          }
        }
        else
          result = success;
      }
      else
      {
        appPrefs.putBoolean ( "pref_auth_authenticated", true );
        result = true;
      }
      appPrefs.putBoolean ( "pref_auth_succeeded", result );
    }
    return result;
  }

  /**
   * Auto-connecting, authenticating variant that uses the stored address and the session's watch
   * for these preferences.
   */
  public static synchronized MiBandSupport connect ( SharedPreferences preferences, AppPrefs appPrefs )
      throws WatchException
  {
    return getInstance ( preferences.getString ( "pref_mac_address", null ), true, true,
                         ServiceLocator.getDeviceStateCache().getWatchDevice ( preferences ), preferences, appPrefs );
  }

  /**
   * Direct connection (autoConnect false) without authentication. appPrefs is null, so getInstance
   * skips the preference override.
   */
  public static synchronized MiBandSupport connectDirect ( SharedPreferences preferences ) throws WatchException
  {
    return getInstance ( preferences.getString ( "pref_mac_address", null ), false, false,
                         ServiceLocator.getDeviceStateCache().getWatchDevice ( preferences ), preferences, null );
  }

  /**
   * Turns each byte into two uppercase hex digits; masking with 0xFF keeps the index non-negative,
   * so -1 gives "FF" and 0x0F gives "0F". The digits are then joined with the ", " delimiter added
   * after every second character, so every byte, including the last, is followed by the delimiter.
   */
  public static String bytesToHexString ( byte[] bytes )
  {
    char[] hexArray = "0123456789ABCDEF".toCharArray();
    char[] hexChars = new char[bytes.length * 2];
    for ( int j = 0; j < bytes.length; j++ )
    {
      int v = bytes[j] & 0xFF;
      hexChars[j * 2] = hexArray[v >>> 4];
      hexChars[j * 2 + 1] = hexArray[v & 0x0F];
    }

    String joined = "";
    String delim = ", ";
    for ( int i = 0; i < hexChars.length; i++ )
    {
      joined += hexChars[i];
      if ( i % 2 == 1 )
        joined = StringUtils.concat ( joined, delim );
    }
    return joined;
  }

  /**
   * Packs a calendar into six bytes: the year big-endian in two bytes, then the month converted
   * from Calendar's 0-based value to 1–12, then day, hour and minute. Seconds are not written;
   * parseDateTime reads this layout back.
   */
  public static byte[] encodeDateTime ( Calendar cal )
  {
    byte[] year = intToBytes2 ( cal.get ( Calendar.YEAR ) );
    byte[] bytes = new byte[] {
        year[0],
        year[1],
        ( byte ) ( cal.get ( Calendar.MONTH ) + 1 & 0xFF ),
        ( byte ) ( cal.get ( Calendar.DAY_OF_MONTH ) & 0xFF ),
        ( byte ) ( cal.get ( Calendar.HOUR_OF_DAY ) & 0xFF ),
        ( byte ) ( cal.get ( Calendar.MINUTE ) & 0xFF )
    };
    return bytes;
  }

  /**
   * Reads the standard BluetoothDevice extra. For a BluetoothDevice object, toString() is its
   * hardware address, and a String value is used as is. Anything else, including a missing extra,
   * falls back to getStringExtra.
   */
  public static String getDeviceAddressFromIntent ( Intent intent )
  {
    String deviceAddress = null;
    Bundle bundle = intent.getExtras();
    Object deviceObj = bundle.get ( "android.bluetooth.device.extra.DEVICE" );
    if ( deviceObj instanceof Parcelable )
    {
      Parcelable deviceParcelable = ( Parcelable ) deviceObj;
      deviceAddress = deviceParcelable.toString();
    }
    else if ( deviceObj instanceof String )
    {
      deviceAddress = ( String ) deviceObj;
    }
    else
    {
      deviceAddress = intent.getStringExtra ( "android.bluetooth.device.extra.DEVICE" );
    }
    return deviceAddress;
  }

  /**
   * Polls the shared GATT the same way getCharacteristic polls a service: up to 100 tries, 4 ms
   * apart. A null bluetoothGatt raises NullPointerException, which triggers connect() and another
   * try; if connect fails, null is returned.
   */
  public static BluetoothGattService getService ( UUID uuid )
  {
    BluetoothGattService service = null;
    if ( uuid != null )
    {
      int attempt = 0;
      do
      {
        try
        {
          service = bluetoothGatt.getService ( uuid );
          if ( service == null )
            Thread.sleep ( 4 );
        }
        catch ( InterruptedException | ConcurrentModificationException e )
        {
          // retried by the loop
        }
        catch ( NullPointerException e )
        {
          try
          {
            connect ( ( ( TiBoWaApplication ) ServiceLocator.getAppComponent() ).getDefaultPreferences ( null ),
                      ( ( TiBoWaApplication ) ServiceLocator.getAppComponent() ).getPrefs() );
          }
          catch ( WatchException wex )
          {
            return service;
          }
        }
      }
      while ( ++attempt < 100 && service == null );
    }
    return service;
  }

  /**
   * Closes and forgets the shared GATT, and clears the flags and shared references, including
   * instance. The autoConnectGatt kept by connectGatt is left open, unlike in close() and
   * resetIfBluetoothDisabled(). Returns whether a GATT was closed.
   */
  public static boolean disconnect()
  {
    boolean closed = false;
    le2MPhyEnabled = false;
    notificationsEnabled = false;
    if ( bluetoothGatt != null )
    {
      bluetoothGatt.close();
      closed = true;
    }
    bluetoothGatt = null;
    bluetoothDevice = null;
    gattCallback = null;
    instance = null;
    return closed;
  }

  /**
   * True when any of the four extra touch actions (mute, volume up, volume down, flashlight) is
   * switched on. The callback then routes watch events through handleTouchEvent instead of acting
   * on them directly.
   */
  public static boolean isAnyTouchActionEnabled ( AppPrefs appPrefs )
  {
    ArrayMap<String, Boolean> states = appPrefs.getTouchPatternStates();
    boolean[] enabled = {
        states.get ( "pref_touch_mute_toggle_pattern" ),
        states.get ( "pref_touch_music_volume_up_pattern" ),
        states.get ( "pref_touch_music_volume_down_pattern" ),
        states.get ( "pref_touch_flashlight_pattern" )
    };
    int count = 0;
    for ( boolean state: enabled )
      count += state ? 1 : 0;
    return count > 0;
  }

  /**
   * Always clears the two flags. The link itself, including autoConnectGatt, is torn down only
   * when the adapter exists and is switched off.
   */
  public static synchronized void resetIfBluetoothDisabled()
  {
    le2MPhyEnabled = false;
    notificationsEnabled = false;
    if ( bluetoothAdapter != null && !bluetoothAdapter.isEnabled() )
    {
      if ( bluetoothGatt != null )
        bluetoothGatt.close();
      if ( autoConnectGatt != null )
      {
        autoConnectGatt.close();
        autoConnectGatt = null;
      }
      bluetoothGatt = null;
      bluetoothDevice = null;
      gattCallback = null;
      instance = null;
    }
  }

  /**
   * Connects through connect() first, which may throw, then lets the protocol enable or disable
   * notifications. notificationsEnabled equals enable only on success.
   */
  public static synchronized boolean enableNotifications ( SharedPreferences preferences, AppPrefs appPrefs,
                                                           WatchDevice watchDevice, boolean enable )
      throws WatchException
  {
    boolean result = watchDevice.getProtocol().enableNotifications ( connect ( preferences, appPrefs ), enable );
    if ( result )
      notificationsEnabled = enable;
    else
      notificationsEnabled = false;
    return result;
  }

  /**
   * Checks whether the recorded touches are exactly the given pattern.
   */
  public static boolean matchesPattern ( String[] pattern, List<Long> history )
  {
    // An empty pattern, which is what every unset preference produces, never matches.
    if ( pattern.length == 0 )
      return false;
    boolean matches = true;
    // Example: pattern "32,32" against history [32] matches index 0, stops because the history is
    // exhausted, then fails the length check; [32, 32] matches. A history longer than the pattern
    // also fails. handleTouchEvent adds a touch before matching, so index 0 exists. A non-numeric
    // entry throws NumberFormatException.
    for ( int i = 0; i < pattern.length; i++ )
    {
      if ( Long.parseLong ( pattern[i] ) != history.get ( i ) )
      {
        matches = false;
        break;
      }
      if ( history.size() - 1 == i )
        break;
    }
    return matches && pattern.length == history.size();
  }

  /**
   * Opens a GATT client with the overload the API level allows: LE 2M PHY on API 26+ when
   * supported, LE transport on API 24+. It then blocks until the connection and service discovery
   * resolve, each wait being a bounded loop of checkConnection calls (3000 on the first attempt,
   * 1500 after). A GATT without discovered services is returned as null; with autoConnect it is
   * kept in autoConnectGatt, otherwise it is closed.
   */
  public static BluetoothGatt connectGatt ( boolean autoConnect, WatchDevice watchDevice, int attempt,
                                            MiBandBluetoothGattCallback callback ) throws WatchException
  {
    // Reset so that the loops below wait for this connection's callbacks, not for stale values.
    callback.connectionState = -1;
    callback.servicesDiscovered = -1;
    int sdk = Build.VERSION.SDK_INT;
    BluetoothGatt gatt;
    if ( sdk >= Build.VERSION_CODES.O )
    {
      if ( watchDevice.supportsPhyUpdate() && watchDevice.supportsLe2MPhy() && bluetoothAdapter.isLe2MPhySupported() )
        gatt = bluetoothDevice.connectGatt ( ServiceLocator.getAppComponent(), autoConnect, callback,
                                             BluetoothDevice.TRANSPORT_LE, BluetoothDevice.PHY_LE_2M_MASK );
      else
        gatt = bluetoothDevice.connectGatt ( ServiceLocator.getAppComponent(), autoConnect, callback,
                                             BluetoothDevice.TRANSPORT_LE );
    }
    else if ( sdk >= Build.VERSION_CODES.N )
      gatt = bluetoothDevice.connectGatt ( ServiceLocator.getAppComponent(), autoConnect, callback,
                                           BluetoothDevice.TRANSPORT_LE );
    else
      gatt = bluetoothDevice.connectGatt ( ServiceLocator.getAppComponent(), autoConnect, callback );

    // the first attempt waits twice as long
    int maxChecks = ( attempt == 1 ? 2 : 1 ) * 1500;
    for ( int i = 0; callback.connectionState == -1 && i < maxChecks; i++ )
      checkConnection ( callback );
    if ( callback.connectionState == BluetoothProfile.STATE_CONNECTED )
    {
      for ( int i = 0; callback.servicesDiscovered == -1 && i < maxChecks; i++ )
        checkConnection ( callback );
      // If the discovery callback has not reported success, a non-empty cached service list is
      // accepted instead. An error while reading the list leaves the status unchanged.
      if ( callback.servicesDiscovered != BluetoothGatt.GATT_SUCCESS )
      {
        try
        {
          if ( !gatt.getServices().isEmpty() )
            callback.servicesDiscovered = BluetoothGatt.GATT_SUCCESS;
        }
        catch ( Exception e )
        {
          // services are treated as not discovered
        }
      }
    }
    // A successful connection makes any earlier auto-connect client unnecessary, so that client is
    // closed.
    if ( callback.servicesDiscovered == BluetoothGatt.GATT_SUCCESS && gatt != null )
    {
      if ( autoConnectGatt != null )
      {
        autoConnectGatt.close();
        autoConnectGatt = null;
      }
    }
    else
    {
      if ( autoConnectGatt != null )
        autoConnectGatt.close();
      // An auto-connect client keeps trying to connect in the background, so it is kept rather
      // than closed. Only one is kept at a time.
      if ( autoConnect )
        autoConnectGatt = gatt;
      else
        gatt.close();
      gatt = null;
    }
    return gatt;
  }

  /**
   * Decodes the layout written by encodeDateTime: the big-endian year, then the 1-based month
   * turned back into Calendar's 0-based month (byte 1 gives JANUARY), then day, hour and minute.
   * Seconds come from a seventh byte when present and are otherwise 0; milliseconds are always 0.
   * Fewer than six bytes throws ArrayIndexOutOfBoundsException.
   */
  public static Calendar parseDateTime ( byte data[] )
  {
    int year = readUnsignedShort ( data[0],
                                   data[1] );
    int month = ( data[2] & 0xFF ) - 1;
    int dayOfMonth = data[3] & 0xFF;
    int hour = data[4] & 0xFF;
    int minutes = data[5] & 0xFF;
    GregorianCalendar cal = new GregorianCalendar ( year, month, dayOfMonth, hour, minutes );
    if ( data.length >= 7 )
    {
      int seconds = data[6] & 0xFF;
      cal.set ( Calendar.SECOND, seconds );
    }
    else
    {
      cal.set ( Calendar.SECOND, cal.getActualMinimum ( Calendar.SECOND ) );
    }
    cal.set ( Calendar.MILLISECOND, cal.getActualMinimum ( Calendar.MILLISECOND ) );
    return cal;
  }

  /**
   * Reads the current PHY under the same capability conditions as setPreferredPhy, waiting up to 2
   * s for onPhyRead to set le2MPhyEnabled. It then calls setPreferredPhy with the MTU request.
   * reconnect uses it after BluetoothGatt.connect on a reused link.
   */
  public static void readAllServices ( WatchDevice watchDevice )
  {
    if ( bluetoothGatt != null && gattCallback != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        && watchDevice.supportsPhyUpdate() && watchDevice.supportsLe2MPhy() && bluetoothAdapter.isLe2MPhySupported() )
    {
      // Reset before readPhy so that onPhyRead's first result wakes this waiter.
      gattCallback.phyReadStatus = -1;
      bluetoothGatt.readPhy();
      if ( gattCallback.phyReadStatus != BluetoothGatt.GATT_SUCCESS )
      {
        synchronized ( MiBandBluetoothGattCallback.lock )
        {
          try
          {
            MiBandBluetoothGattCallback.lock.wait ( 2000 );
          }
          catch ( InterruptedException e )
          {
            Log.e ( "TiBoWa", "MiBandSupport.readPhy() ", e );
          }
        }
      }
      setPreferredPhy ( watchDevice, true );
    }
  }

  /**
   * Blocks until throttleUntil has passed. A gap over 80 ms is slept in 5 ms steps, bounded by
   * both the step count and the elapsed time; for example, 100 ms gives 20 steps. A shorter
   * positive gap is a single sleep, and a deadline already past returns at once.
   */
  public final void waitForThrottle()
  {
    long remaining = throttleUntil - System.currentTimeMillis();
    if ( remaining > 80L )
    {
      long start = System.currentTimeMillis();
      try
      {
        long steps = remaining / 5L;
        for ( int i = 0; i < steps && System.currentTimeMillis() - start < remaining; i++ )
          Thread.sleep ( 5 );
      }
      catch ( InterruptedException e )
      {
        // an interrupt ends the wait early
      }
    }
    else
    {
      try
      {
        if ( remaining > 0L )
          Thread.sleep ( remaining );
      }
      catch ( InterruptedException e )
      {
        // an interrupt ends the wait early
      }
    }
  }

  /**
   * Sends the command's default bytes for this watch, using the four-argument form.
   */
  public boolean writeCharacteristic ( WatchCommand command, WatchDevice watchDevice, byte[] expectedResponse )
      throws WatchException
  {
    return writeCharacteristic ( command, watchDevice, command.getCommandBytes ( watchDevice ), expectedResponse );
  }

  /**
   * Finds the service and characteristic, enables notifications if needed, and writes only when
   * the characteristic allows a write. After throttling it applies the protocol's configured write
   * type and writes. It then optionally waits up to 2 s for the expected response, and then up to
   * 3 s for onCharacteristicWrite. Returns true only when that callback reported GATT_SUCCESS,
   * after which the protocol's onCommandWritten runs.
   */
  public synchronized boolean writeCharacteristic ( WatchCommand command, WatchDevice watchDevice, byte[] value,
                                                    byte[] expectedResponse ) throws WatchException
  {
    BluetoothGattService service = getService ( command.getServiceUuid ( watchDevice ) );
    boolean success = false;
    if ( service != null )
    {
      BluetoothGattCharacteristic characteristic = getCharacteristic ( service, command.getCharacteristicUuid ( watchDevice ) );
      if ( characteristic != null )
      {
        // Notifications are enabled first so the reply to this write can arrive through
        // onCharacteristicChanged. This goes through connect() and may throw.
        if ( !notificationsEnabled )
          enableNotifications ( ( ( TiBoWaApplication ) ServiceLocator.getAppComponent() ).getDefaultPreferences ( null ),
                                ( ( TiBoWaApplication ) ServiceLocator.getAppComponent() ).getPrefs(), watchDevice, true );
        int properties = characteristic.getProperties();
        if ( ( properties & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE ) > 0
            || ( properties & BluetoothGattCharacteristic.PROPERTY_WRITE ) > 0 )
        {
          waitForThrottle();
          characteristic.setValue ( value );
          CommandConfig config = ( CommandConfig ) watchDevice.getProtocol().getCommandConfigs().get ( command );
          int writeType;
          // 0 means no write type is configured, so the characteristic keeps its current one;
          // Android's write types are 1, 2 and 4.
          if ( config != null )
            writeType = config.writeType;
          else
            writeType = 0;
          if ( writeType != 0 )
            characteristic.setWriteType ( writeType );
          // All three are reset before writing so that the waits below see only this write's
          // results.
          gattCallback.writeStatus = -1;
          gattCallback.responseStatus = -1;
          gattCallback.lastValue = null;
          boolean written = bluetoothGatt.writeCharacteristic ( characteristic );
          if ( written )
          {
            if ( expectedResponse != null )
            {
              synchronized ( MiBandBluetoothGattCallback.lock )
              {
                try
                {
                  long deadline = System.currentTimeMillis() + 2000L;
                  // The loop ends when onCharacteristicChanged marks a response, when the protocol
                  // recognises the expected bytes, or after 2 s. Each wait lasts at most 1 s, so
                  // the conditions are rechecked even without a notify.
                  while ( gattCallback.responseStatus != BluetoothGatt.GATT_SUCCESS
                      && !watchDevice.getProtocol().isExpectedResponse ( expectedResponse )
                      && System.currentTimeMillis() < deadline )
                    MiBandBluetoothGattCallback.lock.wait ( 1000 );
                }
                catch ( InterruptedException e )
                {
                  Log.e ( "TiBoWa", "MiBandSupport.writeCharacteristic() checkBytes", e );
                }
              }
            }
            synchronized ( MiBandBluetoothGattCallback.lock )
            {
              try
              {
                long deadline = System.currentTimeMillis() + 3000L;
                while ( gattCallback.writeStatus != BluetoothGatt.GATT_SUCCESS && System.currentTimeMillis() < deadline )
                {
                  MiBandBluetoothGattCallback.lock.wait ( 1000 );
                  // On GATT_WRITE_NOT_PERMITTED the same value is written again, and the wait
                  // continues against the original 3 s deadline.
                  if ( gattCallback.writeStatus == BluetoothGatt.GATT_WRITE_NOT_PERMITTED )
                  {
                    gattCallback.writeStatus = -1;
                    gattCallback.responseStatus = -1;
                    gattCallback.lastValue = null;
                    boolean retried = bluetoothGatt.writeCharacteristic ( characteristic );
                    String message = "MiBandSupport.writeCharacteristic() GATT_WRITE_NOT_PERMITTED function: "
                        + command + ", success: " + retried;
                  }
                }
              }
              catch ( InterruptedException e )
              {
                Log.e ( "TiBoWa", "MiBandSupport.writeCharacteristic() ", e );
              }
            }
            if ( gattCallback.writeStatus == BluetoothGatt.GATT_SUCCESS )
              success = true;
            if ( success )
              watchDevice.getProtocol().onCommandWritten ( instance, command );
            written = success;
          }
          return written;
        }
      }
    }
    return false;
  }

  /**
   * Switches notification on or off locally with setCharacteristicNotification, then writes the
   * matching value to every descriptor of the characteristic. It uses notify values when the
   * characteristic can notify and indicate values otherwise, and throws a WatchException when it
   * can do neither. Each descriptor write waits up to 3 s for onDescriptorWrite. The result is
   * that of the last descriptor, or true when there are none.
   */
  public synchronized boolean writeDescriptor ( WatchCommand command, WatchDevice watchDevice, boolean enable )
      throws WatchException
  {
    BluetoothGattService service = getService ( command.getServiceUuid ( watchDevice ) );
    if ( service != null )
    {
      BluetoothGattCharacteristic characteristic = getCharacteristic ( service, command.getCharacteristicUuid ( watchDevice ) );
      if ( characteristic != null && bluetoothGatt != null )
      {
        waitForThrottle();
        boolean success = bluetoothGatt.setCharacteristicNotification ( characteristic, enable );
        if ( success )
        {
          int properties = characteristic.getProperties();
          for ( BluetoothGattDescriptor descriptor: characteristic.getDescriptors() )
          {
            if ( ( properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY ) > 0 )
            {
              descriptor.setValue ( enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                                           : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE );
            }
            else
            {
              if ( ( properties & BluetoothGattCharacteristic.PROPERTY_INDICATE ) <= 0 )
              {
                Log.e ( "TiBoWa", "MiBandSupport.writeDescriptor() characteristic.getProperties(): " + properties );
                throw new WatchException ( WatchException.ErrorType.INTERRUPTED );
              }
              // Android has a single disable value, DISABLE_NOTIFICATION_VALUE, which also turns
              // indications off.
              descriptor.setValue ( enable ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                                           : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE );
            }
            // Reset before each descriptor so that onDescriptorWrite notifies for this write.
            gattCallback.descriptorStatus = -1;
            bluetoothGatt.writeDescriptor ( descriptor );
            long deadline = System.currentTimeMillis() + 3000L;
            synchronized ( MiBandBluetoothGattCallback.lock )
            {
              try
              {
                while ( gattCallback.descriptorStatus != BluetoothGatt.GATT_SUCCESS && System.currentTimeMillis() < deadline )
                {
                  MiBandBluetoothGattCallback.lock.wait ( 1000 );
                  // The same descriptor value is written again, still within the 3 s deadline.
                  if ( gattCallback.descriptorStatus == BluetoothGatt.GATT_WRITE_NOT_PERMITTED )
                  {
                    gattCallback.descriptorStatus = -1;
                    boolean retried = bluetoothGatt.writeDescriptor ( descriptor );
                    String message = "MiBandSupport.writeDescriptor() GATT_WRITE_NOT_PERMITTED function: "
                        + command + ", enabled: " + enable + ", success: " + retried;
                  }
                }
              }
              catch ( InterruptedException e )
              {
                Log.e ( "TiBoWa", "MiBandSupport.writeDescriptor() ", e );
              }
            }
            success = gattCallback.descriptorStatus == BluetoothGatt.GATT_SUCCESS;
          }
          // The next waitForThrottle call blocks for whatever remains of these 20 ms.
          throttleUntil = System.currentTimeMillis() + 20L;
        }
        return success;
      }
    }
    return false;
  }

  /**
   * Tears down the shared link like disconnect() does, closes autoConnectGatt as well, and then
   * sleeps 100 ms. Because it acts on static state, closing any instance closes the link for every
   * caller.
   */
  @Override
  public synchronized void close()
  {
    le2MPhyEnabled = false;
    notificationsEnabled = false;
    if ( bluetoothGatt != null )
      bluetoothGatt.close();
    if ( autoConnectGatt != null )
    {
      autoConnectGatt.close();
      autoConnectGatt = null;
    }
    bluetoothGatt = null;
    bluetoothDevice = null;
    gattCallback = null;
    instance = null;
    try
    {
      Thread.sleep ( 100 );
    }
    catch ( InterruptedException e )
    {
      Log.e ( "TiBoWa", "*** close() CLOSE GATT", e );
    }
  }

  /**
   * Instance form, used by authenticate; unlike the static overload, it does not call connect()
   * first.
   */
  public synchronized boolean enableNotifications ( WatchDevice watchDevice, boolean enable )
  {
    boolean result = watchDevice.getProtocol().enableNotifications ( this, enable );
    if ( result )
      notificationsEnabled = enable;
    else
      notificationsEnabled = false;
    return result;
  }

  /**
   * True only when the watch supports LE 2M and a PHY callback reported LE 2M in both directions.
   */
  public boolean isLe2MPhyActive ( WatchDevice watchDevice )
  {
    return watchDevice.supportsLe2MPhy() && le2MPhyEnabled;
  }

  /**
   * Packs the low 16 bits in big-endian order: 258 gives {0x01, 0x02}. Higher bits are dropped, so
   * 65536 gives {0, 0}.
   */
  public static byte[] intToBytes2 ( int i )
  {
    byte fResult[] = new byte[2];
    fResult[0] = ( byte ) ( i >> 8 & 0xFF );
    fResult[1] = ( byte ) ( i & 0xFF );
    return fResult;
  }

  /**
   * Stores each framework callback's result in a volatile field and wakes waiters on the static
   * lock. A value of -1 means no result yet: requesters reset a field to -1, issue the request and
   * wait, and several handlers notify only on the first result after such a reset. Because the
   * lock is static, one notifyAll wakes every waiter, and each one rechecks its own field.
   */
  public static class MiBandBluetoothGattCallback extends BluetoothGattCallback
  {
    public static final Object lock = new Object();
    /**
     * connectGatt polls connectionState and servicesDiscovered instead of waiting on them; their
     * handlers never notify.
     */
    public volatile int connectionState = -1;
    public volatile int servicesDiscovered = -1;
    public volatile int writeStatus = -1;
    /**
     * responseStatus and lastValue are set when an event notification arrives, which ends
     * writeCharacteristic's response wait.
     */
    public volatile int responseStatus = -1;
    public volatile byte[] lastValue = null;
    public volatile int descriptorStatus = -1;
    public volatile int mtuStatus = -1;
    public volatile int phyReadStatus = -1;
    public volatile int phyUpdateStatus = -1;
    public volatile int authStatus = -1;
    public volatile int connectionUpdateStatus = -1;
    /**
     * Default value until onConnectionUpdated reports an interval; the priority methods compare it
     * with 20 and 60. maxPacketSize is 1.25 times it, which is 315 at the default.
     */
    public volatile int connectionInterval = 252;
    public volatile int maxPacketSize = ( int ) ( connectionInterval * 1.25 );
    public volatile boolean highPriorityRequested = false;

    @Override
    public void onMtuChanged ( BluetoothGatt gatt, int mtu, int status )
    {
      // Notifies only on the first result after setPreferredPhy reset mtuStatus.
      int oldmtuStatus = mtuStatus;
      mtuStatus = status;
      if ( oldmtuStatus == -1 )
      {
        synchronized ( lock )
        {
          lock.notifyAll();
        }
      }
    }

    /**
     * Status 6 is treated like GATT_SUCCESS when setting le2MPhyEnabled, but phyUpdateStatus still
     * stores 6, so setPreferredPhy then skips the MTU request. The flag is set only when both
     * transmit and receive use LE 2M.
     */
    @Override
    public void onPhyUpdate ( BluetoothGatt gatt, int txPhy, int rxPhy, int status )
    {
      int oldphyUpdateStatus = phyUpdateStatus;
      if ( status == BluetoothGatt.GATT_SUCCESS
          || ( 6 == status ) )
      {
        if ( ( rxPhy & BluetoothDevice.PHY_LE_2M_MASK ) > 0 && ( txPhy & BluetoothDevice.PHY_LE_2M_MASK ) > 0 )
        {// PHY is LE 2M mode
          le2MPhyEnabled = true;
        }
        else
        {
          le2MPhyEnabled = false;
        }
      }
      else
      {
        le2MPhyEnabled = false;
      }
      phyUpdateStatus = status;
      if ( oldphyUpdateStatus == -1 )
      {
        synchronized ( lock )
        {
          lock.notifyAll();
        }
      }
    }

    /**
     * Same rule as onPhyUpdate, except that only GATT_SUCCESS counts; readAllServices waits for
     * this.
     */
    @Override
    public void onPhyRead ( BluetoothGatt gatt, int txPhy, int rxPhy, int status )
    {
      int oldphyReadStatus = phyReadStatus;
      if ( status == BluetoothGatt.GATT_SUCCESS )
      {
        if ( ( rxPhy & BluetoothDevice.PHY_LE_2M_MASK ) > 0 && ( txPhy & BluetoothDevice.PHY_LE_2M_MASK ) > 0 )
        {// PHY is LE 2M mode
          le2MPhyEnabled = true;
        }
        else
        {
          le2MPhyEnabled = false;
        }
      }
      else
      {
        le2MPhyEnabled = false;
      }
      phyReadStatus = status;
      if ( oldphyReadStatus == -1 )
      {
        synchronized ( lock )
        {
          lock.notifyAll();
        }
      }
    }

    /**
     * Publishes a successful RSSI reading, requested by readRssi, as a broadcast limited to this
     * package. Failed readings are dropped.
     */
    @Override
    public void onReadRemoteRssi ( BluetoothGatt gatt, int rssi, int status )
    {
      if ( status == BluetoothGatt.GATT_SUCCESS )
      {
        String deviceName = gatt.getDevice()
                                .getName();
        String deviceAdress = gatt.getDevice()
                                  .getAddress();
        Intent intent = new Intent ( "hu.selronia.tibowa.action.READ_RSSI_RESULT" );
        intent.putExtra ( "hu.selronia.tibowa.extra.RSSI", rssi );
        intent.setPackage ( ServiceLocator.getAppComponent()
                                     .getPackageName() );
        ServiceLocator.getAppComponent()
                 .sendBroadcast ( intent );
      }
    }

    // Hidden framework callback, kept from shrinking
    @Keep
    public void onConnectionUpdated ( BluetoothGatt gatt, int interval, int latency, int timeout, int status )
    {
      // Records the status and interval on every update, but notifies only when a priority method
      // asked to wait and this is the first result since its reset.
      int oldconnectionUpdateStatus = connectionUpdateStatus;
      connectionUpdateStatus = status;
      connectionInterval = interval;
      maxPacketSize = ( int ) ( connectionInterval * 1.25 );
      if ( highPriorityRequested )
        if ( oldconnectionUpdateStatus == -1 )
        {
          synchronized ( lock )
          {
            lock.notifyAll();
          }
        }
    }

    /**
     * Closes any GATT other than the current one when it sends a notification. For the protocol's
     * event characteristic it classifies the event. Call events pick a call action from
     * preferences, and touch events either start the matching action directly or go to
     * handleTouchEvent as a touch code. Battery and other events mark a response and wake writers.
     * Notifications on other characteristics go straight to handleEvent without waking waiters,
     * and all exceptions are logged.
     */
    @Override
    public void onCharacteristicChanged ( BluetoothGatt gatt, BluetoothGattCharacteristic characteristic )
    {
      if ( ServiceLocator.getDeviceStateCache().session.debugLogging )
      {
        String json = "GattCallBack.onCharacteristicChanged: gatt: " + gatt + ", instance gatt: " + bluetoothGatt;
        String deviceName = gatt.getDevice()
                                .getName();
        String deviceAddress = gatt.getDevice()
                                   .getAddress();

        json = "GattCallBack.onCharacteristicChanged: characteristic: " + characteristic;
        json = "GattCallBack.onCharacteristicChanged: getUuid(): " + characteristic.getUuid();
        String values = Arrays.toString ( characteristic.getValue() );
        String hex = bytesToHexString ( characteristic.getValue() );
        String text = new String ( characteristic.getValue(), StandardCharsets.UTF_8 );
      }

      try
      {
        if ( gatt.equals ( bluetoothGatt ) )
        {
          WatchProtocol mbp = ServiceLocator.getDeviceStateCache().session.watchDevice.getProtocol();
          if ( characteristic.getUuid().equals ( mbp.getEventCharacteristicUuid() ) )
          {
            if ( mbp.isCallEvent ( this, gatt, characteristic ) )
            {
              AppPrefs appPrefs = ( ( TiBoWaApplication ) ServiceLocator.getAppComponent() ).getPrefs();
              if ( appPrefs.isCallTouchEnabled() )
              {
                TelephonyManager telephonyManager = ( TelephonyManager ) ServiceLocator.getAppComponent().getSystemService ( Context.TELEPHONY_SERVICE );

                final boolean considerValue;
                // A call touch counts while the phone rings and pref_call is on. When the phone is
                // not ringing, it counts if pref_call_net_text is on and DeviceIntentService has
                // recorded a network call.
                if ( TelephonyManager.CALL_STATE_RINGING == telephonyManager.getCallState() )
                {
                  if ( appPrefs.getBoolean ( "pref_call", false ) )
                  {
                    considerValue = true;
                  }
                  else
                  {
                    considerValue = false;
                  }
                }
                else
                {
                  if ( appPrefs.getBoolean ( "pref_call_net_text", false ) )
                  {
                    if ( DeviceIntentService.netCallKey != null || DeviceIntentService.netCallNotification != null )
                    {
                      considerValue = true;
                    }
                    else
                    {
                      considerValue = false;
                    }
                  }
                  else
                  {
                    considerValue = false;
                  }
                }

                if ( considerValue )
                {
                  String action;
                  String btnAction = appPrefs.getCallTouchAction();
                  // An unknown or unset action falls back to ending the call, the same as REJECT.
                  switch ( btnAction )
                  {
                    case "REJECT":
                    {
                      action = "hu.selronia.tibowa.action.DEVICE_TOUCH_RECOGNISED_CALL_END";
                      break;
                    }
                    case "MUTE":
                    {
                      action = "hu.selronia.tibowa.action.DEVICE_TOUCH_RECOGNISED_CALL_MUTE";
                      break;
                    }
                    case "ANSWER":
                    {
                      action = "hu.selronia.tibowa.action.DEVICE_TOUCH_RECOGNISED_CALL_ANSWER";
                      break;
                    }
                    default:
                    {
                      action = "hu.selronia.tibowa.action.DEVICE_TOUCH_RECOGNISED_CALL_END";
                      break;
                    }
                  }
                  Intent intent = new Intent ( ServiceLocator.getAppComponent(), DeviceIntentService.class );
                  intent.setAction ( action );
                  DeviceIntentService.startServiceSafely ( ServiceLocator.getAppComponent(), intent );
                }
              }
            }
            else if ( mbp.isSearchPhoneEvent ( this, gatt, characteristic ) )
            {
              AppPrefs appPrefs = ( ( TiBoWaApplication ) ServiceLocator.getAppComponent() ).getPrefs();
              // The direct action is taken only when no extra touch action is enabled. Otherwise
              // the event becomes touch code 32, so handleTouchEvent can match multi-touch
              // patterns.
              if ( touchEnabled && appPrefs.getString ( "pref_touch_search_phone_pattern", null ) != null && !isAnyTouchActionEnabled ( appPrefs ) )
              {
                Intent intent = new Intent ( ServiceLocator.getAppComponent(), DeviceIntentService.class );
                intent.setAction ( "hu.selronia.tibowa.action.DEVICE_TOUCH_RECOGNISED_SEARCH_PHONE" );
                DeviceIntentService.startServiceSafely ( ServiceLocator.getAppComponent(), intent );
              }
              else
              {
                handleTouchEvent ( appPrefs, System.currentTimeMillis(), 32L );
              }
            }
            else if ( mbp.isSearchPhoneStopEvent ( this, gatt, characteristic ) )
            {
              AppPrefs appPrefs = ( ( TiBoWaApplication ) ServiceLocator.getAppComponent() ).getPrefs();
              String pattern = appPrefs.getString ( "pref_touch_search_phone_pattern", null );
              // The stop event feeds the same code 32 as the search event into handleTouchEvent.
              if ( touchEnabled && pattern != null && !isAnyTouchActionEnabled ( appPrefs ) )
              {
                Intent intent = new Intent ( ServiceLocator.getAppComponent(), DeviceIntentService.class );
                intent.setAction ( "hu.selronia.tibowa.action.DEVICE_TOUCH_RECOGNISED_SEARCH_PHONE_STOP" );
                DeviceIntentService.startServiceSafely ( ServiceLocator.getAppComponent(), intent );
              }
              else
              {
                handleTouchEvent ( appPrefs, System.currentTimeMillis(), 32L );
              }
            }
            else if ( mbp.isMusicPlayEvent ( this, gatt, characteristic ) )
            {
              AppPrefs appPrefs = ( ( TiBoWaApplication ) ServiceLocator.getAppComponent() ).getPrefs();
              // Play and pause both map to the play/pause action and to code 128. Next and
              // previous use 512 and 1024, which match the fixed patterns in handleTouchEvent.
              if ( touchEnabled && appPrefs.getMusicPlayer() != null && !isAnyTouchActionEnabled ( appPrefs ) )
              {
                final Intent intent = new Intent ( ServiceLocator.getAppComponent(), DeviceIntentService.class );
                intent.setAction ( "hu.selronia.tibowa.action.DEVICE_TOUCH_RECOGNISED_MUSIC_PLAY_PAUSE" );
                DeviceIntentService.startServiceSafely ( ServiceLocator.getAppComponent(), intent );
              }
              else
              {
                handleTouchEvent ( appPrefs, System.currentTimeMillis(), 128L );
              }
            }
            else if ( mbp.isMusicPauseEvent ( this, gatt, characteristic ) )
            {
              AppPrefs appPrefs = ( ( TiBoWaApplication ) ServiceLocator.getAppComponent() ).getPrefs();
              if ( touchEnabled && appPrefs.getMusicPlayer() != null && !isAnyTouchActionEnabled ( appPrefs ) )
              {
                final Intent intent = new Intent ( ServiceLocator.getAppComponent(), DeviceIntentService.class );
                intent.setAction ( "hu.selronia.tibowa.action.DEVICE_TOUCH_RECOGNISED_MUSIC_PLAY_PAUSE" );
                DeviceIntentService.startServiceSafely ( ServiceLocator.getAppComponent(), intent );
              }
              else
              {
                handleTouchEvent ( appPrefs, System.currentTimeMillis(), 128L );
              }
            }
            else if ( mbp.isMusicNextEvent ( this, gatt, characteristic ) )
            {
              AppPrefs appPrefs = ( ( TiBoWaApplication ) ServiceLocator.getAppComponent() ).getPrefs();
              if ( touchEnabled && appPrefs.getMusicPlayer() != null && !isAnyTouchActionEnabled ( appPrefs ) )
              {
                final Intent intent = new Intent ( ServiceLocator.getAppComponent(), DeviceIntentService.class );
                intent.setAction ( "hu.selronia.tibowa.action.DEVICE_TOUCH_RECOGNISED_MUSIC_SKIP_NEXT" );
                DeviceIntentService.startServiceSafely ( ServiceLocator.getAppComponent(), intent );
              }
              else
              {
                handleTouchEvent ( appPrefs, System.currentTimeMillis(), 512L );
              }
            }
            else if ( mbp.isMusicPreviousEvent ( this, gatt, characteristic ) )
            {
              AppPrefs appPrefs = ( ( TiBoWaApplication ) ServiceLocator.getAppComponent() ).getPrefs();
              if ( touchEnabled && appPrefs.getMusicPlayer() != null && !isAnyTouchActionEnabled ( appPrefs ) )
              {
                final Intent intent = new Intent ( ServiceLocator.getAppComponent(), DeviceIntentService.class );
                intent.setAction ( "hu.selronia.tibowa.action.DEVICE_TOUCH_RECOGNISED_MUSIC_SKIP_PREVIOUS" );
                DeviceIntentService.startServiceSafely ( ServiceLocator.getAppComponent(), intent );
              }
              else
              {
                handleTouchEvent ( appPrefs, System.currentTimeMillis(), 1024L );
              }
            }
            else if ( mbp.isBatteryEvent ( this, gatt, characteristic ) )
            {
              // The battery reply also answers a pending writeCharacteristic wait, so the response
              // is marked before the level is parsed.
              responseStatus = BluetoothGatt.GATT_SUCCESS;
              lastValue = characteristic.getValue();
              synchronized ( lock )
              {
                lock.notifyAll();
              }
              final AppPrefs ps = ( ( TiBoWaApplication ) ServiceLocator.getAppComponent() ).getPrefs();
              final int bt = mbp.parseBatteryLevel ( characteristic.getValue() );
              // Only levels of 0 or more are stored.
              if ( bt > -1 )
              {
                // Store the reported battery level
                final AppDatabase db = ( ( TiBoWaApplication ) ServiceLocator.getAppComponent() ).getDatabase();
                final Future<?> f = AppDatabase.appExecutors.diskIO.submit ( new BatteryReadTask ( db, bt, ps ) );
                try
                {
                  // Blocks this callback thread for up to 5 s while the database write runs. A
                  // timeout is only logged, and the submitted task is not cancelled.
                  f.get ( 5, TimeUnit.SECONDS );
                }
                catch ( ExecutionException | InterruptedException | TimeoutException e )
                {
                  ( ( TiBoWaApplication ) ServiceLocator.getAppComponent() ).logError ( "MiBandSupport.GattCallBack.onCharacteristicChanged() ACTION_READ_BATTERY_AND_TRACKER", e );
                }
              }
            }
            else
            {
              responseStatus = BluetoothGatt.GATT_SUCCESS;
              lastValue = characteristic.getValue();
              synchronized ( lock )
              {
                lock.notifyAll();
              }
              mbp.handleEvent ( this, gatt, characteristic );
            }
          }
          else
          {
            mbp.handleEvent ( this, gatt, characteristic );
          }
        }
        else
        {
          gatt.close();
        }
      }
      catch ( Exception e )
      {
        ( ( TiBoWaApplication ) ServiceLocator.getAppComponent() ).logError ( "GattCallBack.onCharacteristicChanged()", e );
      }
    }

    /**
     * Wakes waiters without storing a status; no field records read results.
     */
    @Override
    public void onCharacteristicRead ( BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status )
    {
      synchronized ( lock )
      {
        lock.notifyAll();
      }
    }

    /**
     * The status is only stored, because connectGatt polls this field and needs no notify.
     */
    @Override
    public void onServicesDiscovered ( BluetoothGatt gatt, int status )
    {
      servicesDiscovered = status;
    }

    @Override
    public void onDescriptorRead ( BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status )
    {
    }

    /**
     * Every write result notifies, including GATT_WRITE_NOT_PERMITTED, which writeCharacteristic
     * answers with a second write.
     */
    @Override
    public void onCharacteristicWrite ( BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status )
    {
      writeStatus = status;
      synchronized ( lock )
      {
        lock.notifyAll();
      }
    }

    /**
     * On a successful connect of the current GATT, or of any GATT while none is stored, it either
     * reuses a cache of more than five services or starts discovery; connectGatt waits for the
     * outcome. On disconnect, the client is closed when Bluetooth is off or when it is not the
     * current GATT, and shared state is cleared if it was current. A disconnect of the current
     * GATT with Bluetooth on leaves the client open for reconnect.
     */
    @Override
    public void onConnectionStateChange ( BluetoothGatt gatt, int status, int newState )
    {
      connectionState = newState;
      if ( newState == BluetoothProfile.STATE_CONNECTED )
      {
        if ( status == BluetoothGatt.GATT_SUCCESS )
        {
          if ( bluetoothGatt == null || gatt.equals ( bluetoothGatt ) )
            if ( gatt.getServices() != null && gatt.getServices().size() > 5 )
            {// services already known, no new discovery needed
              onServicesDiscovered ( gatt, BluetoothGatt.GATT_SUCCESS );
            }
            else
            {
              gatt.discoverServices();
            }
        }
      }
      else if ( newState == BluetoothProfile.STATE_DISCONNECTED
          && ( !bluetoothAdapter.isEnabled() || !gatt.equals ( bluetoothGatt ) ) )
      {
        gatt.close();
        if ( bluetoothGatt != null && gatt.equals ( bluetoothGatt ) )
        {
          le2MPhyEnabled = false;
          bluetoothGatt = null;
          bluetoothDevice = null;
          gattCallback = null;
          instance = null;
        }
      }
    }

    @Override
    public void onDescriptorWrite ( BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status )
    {
      // Only the first result after the reset notifies, but any later callback still updates the
      // status read by writeDescriptor's loop.
      int olddescriptorStatus = descriptorStatus;
      descriptorStatus = status;
      if ( olddescriptorStatus == -1 )
      {
        synchronized ( lock )
        {
          lock.notifyAll();
        }
      }
    }

    @Override
    public void onReliableWriteCompleted ( BluetoothGatt gatt, int status )
    {
    }

    /**
     * Restores every field to its initial value. reconnect calls this before reusing the GATT so
     * that old results cannot satisfy new waits.
     */
    public void resetCallBack()
    {
      connectionState = -1;
      servicesDiscovered = -1;
      writeStatus = -1;
      responseStatus = -1;
      lastValue = null;
      descriptorStatus = -1;
      mtuStatus = -1;
      phyReadStatus = -1;
      phyUpdateStatus = -1;
      authStatus = -1;
      connectionUpdateStatus = -1;
      connectionInterval = 252;
      maxPacketSize = ( int ) ( connectionInterval * 1.25 );
      highPriorityRequested = false;
    }

  }

}
