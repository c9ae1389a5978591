/*
 * ActionTask is one Runnable that runs many unrelated jobs, chosen by the integer kind and fed
 * through the untyped target and extra values that each branch casts to the types it expects.
 * Callers build an instance and hand it to a handler, view or executor, and run then takes a
 * single branch. The branches deliver typefaces, check the app component's classes for proxies and
 * altered methods, finish ad initialization and fill native ad views, and import files shared to
 * MainActivity. Others save alarm, do-not-disturb and notification-group edits through Room and
 * then queue a follow-up runnable, compare contact lists, and append battery sessions. No state is
 * kept between runs beyond the three constructor values.
 */
package app.tasks

import androidx.core.content.ContextCompat

import alerts.ActivityCalculator

import alerts.AlertMessage
import alerts.AppComponent
import alerts.DeviceQueryCallable
import alerts.DeviceStateCache
import alerts.RetryTask
import alerts.StringDecoder
import alerts.TransferKind
import app.ads.AdInitListener
import app.ads.BaseAdFragment
import app.bloodoxygen.DailyPeriodAdapter
import app.bloodoxygen.PeriodViewHolder
import app.bloodpressure.chart.BloodPressureDailyAdapter
import app.bloodpressure.chart.BloodPressureHeaderViewHolder
import core.ServiceLocator
import app.devices.BatteryHistoryAdapter
import dialogs.UnsavedChangesDialog as SettingsPermissionHelper
import app.dispatch2.NotificationSaveTask
import app.dnd.DndEditRunnable
import com.google.common.io.Files
import app.sheets.TextItemViewHolder
import app.stats.AlarmEditRunnable
import util.CalendarUtils
import watchface.AlertApps
import app.options.WatchFaceRenderUtils
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.util.concurrent.ListenableFuture
import hu.selronia.tibowa.DeviceIntentService
import hu.selronia.tibowa.R
import hu.selronia.tibowa.db.AppDatabase
import hu.selronia.tibowa.db.ContactEntity
import hu.selronia.tibowa.db.NotificationItem
import hu.selronia.tibowa.db.NotificationDatabase
import hu.selronia.tibowa.db.NotificationCorrectionEntity
import hu.selronia.tibowa.ui.alarm.AlarmEditFragment
import hu.selronia.tibowa.ui.call.CallContactsEditFragment
import hu.selronia.tibowa.ui.dnd.DndEditFragment
import hu.selronia.tibowa.ui.main.BatteryDetailsFragment
import hu.selronia.tibowa.ui.main.MainActivity
import hu.selronia.tibowa.ui.notifications.NotificationEditFragment
import org.json.JSONException
import org.json.JSONObject
import android.Manifest
import android.content.ComponentName
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.provider.OpenableColumns
import android.util.ArrayMap
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.core.app.ActivityCompat
import androidx.core.content.edit
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.room.RoomDatabase
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkerWrapper
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.utils.WorkForegroundRunnable
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.workers.ConstraintTrackingWorker
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.InvocationHandler
import java.util.Locale
import java.util.Random
import java.util.UUID

/**
 * The kind decides how target and extra are cast, so a pair whose real types do not match the kind
 * fails with a ClassCastException inside run. Any kind without its own branch falls to the
 * notification-group save at the end.
 */
class ActionTask (val kind: Int, val target: Any?, val extra: Any?) : Runnable {

    // Imports band watch face (.bin, checked as watch face data) or no-extension files shared to MainActivity.
    private fun importSharedFiles(){
        // The target must be the MainActivity that received the share intent, and extra must be
        // that intent. Nothing happens at all unless the cached device reports itself connected.
        var bundle = target as MainActivity
        if (ServiceLocator.getDeviceStateCache().getDevice()?.isConnected() == true) {
            // Below API 33 the legacy storage read permission is needed first, so the method only
            // requests it with code 101 and returns without importing anything.
            if (Build.VERSION.SDK_INT < 33 && ContextCompat.checkSelfPermission(
                    bundle, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(bundle,
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 101)
            } else if (CalendarUtils.isImportAvailable()
                && bundle.preferences().isFileImportEnabled()) {
                // Collects every shared URI before any of them is opened, so SEND, SEND_MULTIPLE
                // and view-style intents all feed the same import loop.
                var list: ArrayList<Uri?> = ArrayList()
                val intent =  extra as Intent
                val callingPackage: String? =
                    intent
                        .getStringExtra("androidx.core.app.EXTRA_CALLING_PACKAGE") ?:
                    intent
                        .getStringExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE")
                val callingActivity = intent.getParcelableExtra<ComponentName>(
                    "androidx.core.app.EXTRA_CALLING_ACTIVITY") ?:
                    intent.getParcelableExtra(
                        "android.support.v4.app.EXTRA_CALLING_ACTIVITY")
                val action = intent.action
                // The count is the size of the stream list for SEND_MULTIPLE, or else 1 or 0
                // depending on whether a single EXTRA_STREAM is present. A SEND with one stream
                // adds index 0 and stops at index 1; a SEND_MULTIPLE with three URIs loads the
                // list once, adds indices 0 to 2 and stops at 3.
                if (Intent.ACTION_SEND == action || Intent.ACTION_SEND_MULTIPLE == action) {
                    var streams: ArrayList<Uri?>? = null
                    var index = 0
                    while (true) {
                        if (streams == null && Intent.ACTION_SEND_MULTIPLE == intent.action) {
                            streams = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM)
                        }
                        val count = if (streams != null) {
                            streams.size
                        } else {
                            if (intent.hasExtra(Intent.EXTRA_STREAM)) 1 else 0
                        }
                        if (index >= count) {
                            break
                        }
                        list.add(
                            if (streams != null) {
                                streams[index]
                            } else {
                                if (index == 0) {
                                    intent.getParcelableExtra(Intent.EXTRA_STREAM)
                                } else {
                                    if (streams == null && Intent.ACTION_SEND_MULTIPLE == intent.action) {
                                        streams = intent.getParcelableArrayListExtra(
                                            Intent.EXTRA_STREAM)
                                    }
                                    throw IndexOutOfBoundsException(
                                        "Stream items available: " + (
                                                if (streams != null) {
                                                    streams.size
                                                } else {
                                                    if (intent.hasExtra(Intent.EXTRA_STREAM)) 1 else 0
                                                }) + " index requested: " + index
                                    )
                                }
                            }
                        )
                        index++
                    }
                } else {
                    // Other actions, such as VIEW, take EXTRA_STREAM when present and otherwise
                    // fall back to the intent's data string parsed as a URI; an intent with
                    // neither leaves the list empty.
                    val stream = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
                    if (stream == null) {
                        intent.dataString?.toUri()?.let{list.add(it)}
                    } else {
                        list.add(stream)
                    }
                }
                // Both values outlive the loop, so after it they describe the last URI handled. If
                // that last file fails, extension is null and no follow-up is posted, even when
                // earlier files were imported.
                var firmwareName: String? = null
                var extension: String? = null
                for (uri in list) {
                    var `is`: InputStream? = null
                    if (ContentResolver.SCHEME_CONTENT == uri!!.scheme) {
                        try{
                            // For content URIs the display name comes from a provider query, and
                            // the stream is opened only when the cursor has a first row. A null or
                            // empty cursor leaves the stream null, so that URI is skipped.
                            bundle.contentResolver
                                .query(uri, arrayOf(OpenableColumns.DISPLAY_NAME),
                                    null, null, null, null)
                                .use { c ->
                                    if (c == null || !c.moveToFirst()) {
                                        return@use
                                    }
                                    `is` = bundle.contentResolver.openInputStream(uri)
                                    firmwareName = c
                                        .getString(c
                                            .getColumnIndex(OpenableColumns.DISPLAY_NAME))
                                }
                        }catch (e: Exception){
                            // A failed query or open shows the can-not-view message, logs the
                            // error and clears both values, so the check below skips this URI.
                            `is` = null
                            com.bumptech.glide.lPt1.implements_(bundle.rootLayout, R.string.can_not_view_firmware_file, 0)
                                    .show()
                            (ServiceLocator.getAppComponent() as AppComponent)
                                .logError("MainActivity", e)
                            firmwareName = null
                        }
                    } else if (ContentResolver.SCHEME_FILE == uri.scheme) {
                        try {
                            // For file URIs the name is the last path segment and the file is
                            // opened directly. URIs with any other scheme are skipped because the
                            // stream stays null.
                            val f = File(uri.path)
                            firmwareName = f.name
                            `is` = FileInputStream(f)
                        } catch (e: Exception) {
                            `is` = null
                            com.bumptech.glide.lPt1.implements_(bundle.rootLayout, R.string.can_not_view_firmware_file, 0)
                                    .show()
                            (ServiceLocator.getAppComponent() as AppComponent)
                                .logError("MainActivity", e)
                            firmwareName = null
                        }

                    }
                    if (`is` != null && firmwareName != null) {
                        try {
                            // Guava returns the text after the last dot, or an empty string when
                            // there is none. For example "face.bin" gives "bin" and "face" gives
                            // "".
                            extension = Files.getFileExtension(firmwareName)
                            // Only .bin files and files without an extension get past this point.
                            if ((extension != "") && (extension != "bin")) {
                                throw IllegalArgumentException("fileExtension: $extension")
                            } else if (`is`!!.available() >= 12 * 1024 * 1024) {
                                throw IllegalArgumentException("fileSize: ${`is`!!.available()}")
                            }
                            // The whole file is read into memory before validation and writing.
                            val content = `is`!!.readBytes()
                            // A .bin file must pass the device calculator's watch-face check,
                            // while extensionless files skip it. If there is no device or no
                            // calculator, the forced non-null throws, and the catch below treats
                            // it like any failed import.
                            if(extension != "" && !ServiceLocator.getDeviceStateCache().getDevice()?.getActivityCalculator()
                                    ?.isWatchFaceData(TransferKind.WATCH_FACE, content)!!) {
                                throw IllegalArgumentException("invalidFirmware fileName: " +"$firmwareName")
                            }
                            // The target directory is created on first use.
                            var dir = WatchFaceRenderUtils.getWatchFaceFile()
                            if (!dir.exists()) {
                                dir.mkdirs()
                            }
                            // Only the last path segment is used so a shared name can not leave the directory.
                            val firmwareFile = File(dir, File(firmwareName).name)
                            // Guava's write replaces any existing file with the same name in that
                            // directory.
                            Files.write(content,firmwareFile)
                            WatchFaceRenderUtils.importFile(firmwareFile)
                        } catch (e: Exception) {
                            com.bumptech.glide.lPt1.implements_(bundle.rootLayout, R.string.can_not_view_firmware_file, 0)
                                    .show()
                            (ServiceLocator.getAppComponent() as AppComponent)
                                .logError("MainActivity", e)
                            // Clearing the extension stops the delayed follow-up after the loop.
                            extension = null
                        } finally {
                            try {
                                // The stream is closed on both the success and the failure path. A
                                // close error is only logged.
                                `is`!!.close()
                            } catch (e: IOException) {
                                (ServiceLocator.getAppComponent() as AppComponent)
                                    .logError("MainActivity", e)
                            }
                        }

                    }

                }
                // The last file's extension picks the follow-up type: "bin" gives 1 and "" gives
                // 2. For example, a shared "face.bin" that imported posts DispatchTask(1, 1,
                // activity).
                if(!list.isNullOrEmpty() && firmwareName != null && extension != null) {
                    val type = when(extension){
                        "bin" -> 1
                        "" -> 2
                        else -> 0
                    }

                    if (type > 0) {
                        // Posting on the root layout with a 1000 ms delay runs the follow-up on
                        // the main thread about a second after the import finishes.
                        bundle.rootLayout.postDelayed(
                            DispatchTask(type, 1, bundle), 1000
                        )
                    }
                }
            } else {
                // When import is unavailable or turned off, the message's resource name is decoded
                // at run time and looked up by name. The message is then shown on the view of the
                // nav host's first child fragment; a missing fragment or view only gets logged.
                try {
                    val alertMessage = ActivityCalculator.xorDecode("", byteArrayOf())
                    val resource = bundle.resources.getIdentifier(
                        alertMessage, "string", bundle.packageName)
                    com.bumptech.glide.lPt1.b(
                        (bundle.navHostFragment.childFragmentManager.fragments[0] as Fragment).view, resource)
                        .show()
                } catch (e:Exception){
                    (ServiceLocator.getAppComponent() as AppComponent)
                        .logError("MainActivity", e)
                }
            }
        }

    }

    override fun run() {
        when(kind){
            // Kind 0 passes the loaded typeface on to the waiting font callback.
            0 -> (target as androidx.core.content.res.ResourcesCompat.FontCallback).onFontRetrieved(extra as Typeface)

            // Looks for hooked or proxied app classes; on a hit, resets the device state and schedules RetryTask.
            2 -> {
                var instance = extra
                var app = target as AppComponent
                var dangerous = false
                try {
                    // The int field named by flagsFieldName is read from extra, and its bit 1
                    // alone marks the run as dangerous. For example, flags 6 (binary 110) shifted
                    // right by one gives 3, and 3 and 1 gives 1, so the run counts as dangerous.
                    val flagsField = instance!!.javaClass.getField(app.flagsFieldName)
                    dangerous = ((flagsField.getInt(instance) shr 1) and 1) != 0
                    var c: Class<*>? = app.javaClass
                    // The names are decoded at run time, and both sides are compared in upper case
                    // so letter case cannot hide a match.
                    val partialName = StringDecoder.decode(3, byteArrayOf())
                    val otherPartialName = StringDecoder.decode(5, byteArrayOf())
                    val exactName = StringDecoder.decode(7, byteArrayOf())
                    val otherExactName = StringDecoder.decode(9, byteArrayOf())
                    // This one method name is exempt from the first partial-name match.
                    val allowedName = "getLoadedApkInfo".uppercase(Locale.ENGLISH)

                    // Walks the class chain up to Any, checking each class's own declared methods
                    // (including private ones) and then its public methods. The break only leaves
                    // the current for-loop, so the walk continues up the chain.
                    while (c != null && c != Any::class.java) {
                        for (m in c.declaredMethods) {
                            val nm = m.name.uppercase(Locale.ENGLISH)
                            if ((nm.contains(partialName) && allowedName != nm) || nm.contains(otherPartialName)
                                || (nm == exactName) || (nm == otherExactName)) {
                                dangerous = true
                                break
                            }
                        }

                        for (m in c.methods) {
                            val nm = m.name.uppercase(Locale.ENGLISH)
                            if ((nm.contains(partialName) && allowedName != nm) || nm.contains(otherPartialName)
                                || (nm == exactName) || (nm == otherExactName)) {
                                dangerous = true
                                break
                            }
                        }
                        c = c.superclass
                    }

                    c = app.javaClass

                    // A component that is, or extends, an InvocationHandler counts as proxied.
                    // This covers the target, the locator's component, the target's class and its
                    // direct superclass.
                    if (app is InvocationHandler
                        || ServiceLocator.getAppComponent() is InvocationHandler
                        || InvocationHandler::class.java.isAssignableFrom(c)
                        || InvocationHandler::class.java.isAssignableFrom(c.superclass)
                    ) {
                        dangerous = true
                    }

                    // The reflective probe runs only when nothing has been found so far. It loads
                    // a holder class and fields by decoded names, then passes the classes of the
                    // two values it reads to a static boolean check method. Any reflection failure
                    // is swallowed and leaves the result unchanged.
                    if (!dangerous) {
                        try {
                            val holderClass = Class
                                .forName(StringDecoder.decodeString(3, byteArrayOf()))
                            val holder = holderClass.getDeclaredMethod(
                                StringDecoder.decodeString(4, byteArrayOf())).invoke(null)
                            val holderField = holderClass.getDeclaredField(StringDecoder.decodeString(5,byteArrayOf()))
                            holderField.isAccessible = true
                            val holderValue = holderField[holder]
                            val packageManager = app.packageManager
                            val managerFieldName = StringDecoder.decodeString(6, byteArrayOf())
                            val managerField = packageManager.javaClass
                                .getDeclaredField(managerFieldName)
                            managerField.isAccessible = true
                            val managerValue = managerField[packageManager]
                            val checkerClass = Class.forName(StringDecoder.decodeString(7, byteArrayOf()))
                            val checkMethod = checkerClass.getMethod(StringDecoder.decodeString(8, byteArrayOf()),
                                Class::class.java )
                            var isCompromised = checkMethod.invoke(null, holderValue.javaClass) as Boolean
                            if (isCompromised) {
                                dangerous = isCompromised
                            }

                            isCompromised = checkMethod.invoke(null, managerValue.javaClass) as Boolean
                            if (isCompromised) {
                                dangerous = isCompromised
                            }
                        } catch (e : Exception){}
                    }
                    // On a hit, the cached device is cleared, the connection state is reset and
                    // RetryTask(1) is scheduled. nextInt(2500) returns 0 to 2499, so the delay
                    // falls between 523 and 3022 ms.
                    if (dangerous) {
                        ServiceLocator.getDeviceStateCache().saveDevice(null, null)
                        alerts.ConnectionHelper.clearState(app.applicationContext)
                        ServiceLocator.getAppComponent().handler.postDelayed(RetryTask(1),
                            (523 + Random().nextInt(2500)).toLong())
                    }
                } catch (e : Exception){}
            }
            // Initialization counts as successful only when the adapter status map is non-empty.
            // Success lowers the ad volume to 0.2 and sets initialized to true; both outcomes set
            // consentUpdating to false.
            5 -> {
                val listener = target as AdInitListener
                val status = extra as InitializationStatus?
                if (status != null && status.adapterStatusMap != null
                    && !status.adapterStatusMap.isEmpty()) {
                    MobileAds.setAppVolume(0.2f)
                    listener.activity.initialized.set(true)
                    listener.activity.consentUpdating.set(false)
                    val activity = listener.activity
                    val primaryNavigationFragment = activity.supportFragmentManager
                        .primaryNavigationFragment
                    // Ads are requested only for the screen currently shown inside an added nav
                    // host. Each of banner, native ad and interstitial is asked for only when that
                    // BaseAdFragment's own flag allows it.
                    if (primaryNavigationFragment is NavHostFragment
                        && primaryNavigationFragment.isAdded) {
                        try {
                            val currentFragment = primaryNavigationFragment
                                .childFragmentManager.primaryNavigationFragment
                            if (currentFragment is BaseAdFragment) {
                                if (currentFragment.shouldShowBanner()) {
                                    currentFragment.loadAdBanner(null, false)
                                }
                                if (currentFragment.shouldShowNativeAd()) {
                                    currentFragment.loadNativeAd(null, false)
                                }
                                if (currentFragment.shouldShowInterstitial()) {
                                    activity.tryShowInterstitial(false, currentFragment)
                                }
                            }
                        } catch (e: Exception) {
                            (ServiceLocator.getAppComponent() as AppComponent)
                                .logError("BAA.onInitializationCompletedAdMob()", e)
                        }
                    }
                } else {
                    // On failure the activity is marked not initialized, and the status is logged
                    // for diagnosis.
                    listener.activity.initialized.set(false)
                    listener.activity.consentUpdating.set(false)
                    (ServiceLocator.getAppComponent() as AppComponent)
                        .logError("BAA.initializeAdMobSdk() onInitializationComplete() $status", null)
                }
            }
            6 -> {
                // The asset views are registered on the ad view before any of them is filled. The
                // headline and media views are used without a null check, so the layout must
                // provide both.
                val view = target as NativeAdView
                view.mediaView = view.findViewById<MediaView>(R.id.ad_media)
                view.headlineView = view.findViewById(R.id.ad_headline)
                view.bodyView = view.findViewById(R.id.ad_body)
                view.callToActionView = view.findViewById(R.id.ad_call_to_action)
                view.iconView = view.findViewById(R.id.ad_app_icon)
                view.priceView = view.findViewById(R.id.ad_price)
                view.starRatingView = view.findViewById(R.id.ad_stars)
                view.storeView = view.findViewById(R.id.ad_store)
                view.advertiserView = view.findViewById(R.id.ad_advertiser)
                val headlineView = view.headlineView as TextView
                val ad = extra as NativeAd
                headlineView.text = ad.headline
                view.mediaView!!.setMediaContent(ad.mediaContent)

                if (ad.body == null) {
                    view.bodyView!!.visibility = View.INVISIBLE
                } else {
                    view.bodyView!!.visibility = View.VISIBLE
                    (view.bodyView as TextView).text = ad.body
                }

                if (ad.callToAction == null) {
                    view.callToActionView!!.visibility = View.INVISIBLE
                } else {
                    view.callToActionView!!.visibility = View.VISIBLE
                    (view.callToActionView as Button).text = ad.callToAction
                }

                // A missing icon uses GONE so it takes no space, while the other optional assets
                // use INVISIBLE and keep their place in the layout.
                if (ad.icon == null) {
                    view.iconView!!.visibility = View.GONE
                } else {
                    (view.iconView as ImageView).setImageDrawable(
                        ad.icon!!.drawable)
                    view.iconView!!.visibility = View.VISIBLE
                }

                if (ad.price == null) {
                    view.priceView!!.visibility = View.INVISIBLE
                } else {
                    view.priceView!!.visibility = View.VISIBLE
                    (view.priceView as TextView).text = ad.price
                }

                if (ad.store == null) {
                    view.storeView!!.visibility = View.INVISIBLE
                } else {
                    view.storeView!!.visibility = View.VISIBLE
                    (view.storeView as TextView).text = ad.store
                }

                if (ad.starRating == null) {
                    view.starRatingView!!.visibility = View.INVISIBLE
                } else {
                    (view.starRatingView as RatingBar).rating = ad.starRating!!.toFloat()
                    view.starRatingView!!.visibility = View.VISIBLE
                }

                if (ad.advertiser == null) {
                    view.advertiserView!!.visibility = View.INVISIBLE
                } else {
                    (view.advertiserView as TextView).text = ad.advertiser
                    view.advertiserView!!.visibility = View.VISIBLE
                }

                // The ad is attached last, after every asset view has been registered and filled.
                view.nativeAd = ad
            }
            7 -> {
                // The alarm is written to the database on the calling thread, and the follow-up
                // runs on the disk executor only afterwards.
                val fragment = target as AlarmEditFragment
                val entity = fragment.viewModel.alarm.getValue() as
                        hu.selronia.tibowa.db.AlarmEntity
                val entityId = entity.id

                val database = extra  as AppDatabase
                // A positive id means the alarm already exists and is updated; any other id is
                // treated as new.
                if (entityId > 0L) {
                    database.getHealthDao().updateAlarm(entity)
                } else {
                    // A new alarm takes the band's lowest free slot (slots count from 1)
                    entity.setDeviceId(DeviceQueryCallable(8).call() as Int)
                    database.getHealthDao().insertAlarm(entity)
                }
                // AlarmEditRunnable(fragment, 1) runs after the write, on the disk executor.
                AppDatabase.appExecutors.diskIO
                    .submit(AlarmEditRunnable(fragment, 1))
            }
            8 -> {
                // The fragment is reached through a reference that may already be cleared, and
                // then nothing happens. Otherwise the native ad is loaded into the holder's
                // container, with the premium flag passed along.
                val instance = target as DailyPeriodAdapter
                instance.fragmentRef?.let {SoftReference ->
                    val fragment = SoftReference.get() as BaseAdFragment?
                    if (fragment != null) {
                        val collection = fragment.getAppSettings()!!.isPremium()
                        fragment.loadNativeAd((extra as PeriodViewHolder)
                            .container, collection)
                    }
                }

            }
            9 -> {
                // Works like kind 8, but for the blood-pressure header holder's container.
                val instance = target as BloodPressureDailyAdapter

                instance.fragmentRef?.let {SoftReference ->
                    val fragment = SoftReference.get() as BaseAdFragment?
                    if (fragment != null) {
                        val collection = fragment.getAppSettings()!!.isPremium()
                        fragment.loadNativeAd((extra as BloodPressureHeaderViewHolder)
                            .container, collection)
                    }
                }
            }
            10 -> {
                (target as TextItemViewHolder).titleView?.typeface = extra as Typeface?
            }

            13 -> {
                var fragment = target as CallContactsEditFragment
                // Each current contact first gets its list index as its order, so the comparison
                // below also sees reordering.
                val oldItems = fragment.viewModel.result.getValue() as List<ContactEntity>?
                for ((loc, contact) in oldItems!!.withIndex()) {
                    contact.setOrder(loc)
                }
                // The lists count as unchanged only when the sizes match and every new contact
                // matches some old contact on all fields. For example, old [A, B] and new [A, C]
                // differ because C has no match.
                val newItems = extra as List<ContactEntity>?
                if(newItems!!.size != oldItems.size
                    || !newItems.all{ newItem ->
                        oldItems.any{ oldItem ->
                            newItem.matchesAllFields(oldItem)
                        }
                    }) {
                    // When there are changes, the dialog is shown only if canShow allows it on the
                    // parent fragment manager. Otherwise nothing happens.
                    if (SettingsPermissionHelper
                            .canShow(fragment.parentFragmentManager)) {
                        SettingsPermissionHelper
                            .newInstance(fragment)
                            .showDialog(fragment.parentFragmentManager)
                    }
                } else {
                    // Unchanged lists are saved directly.
                    fragment.saveContacts()
                }
            }
            16 -> {
                val fragment = target as DndEditFragment
                val entity = fragment.viewModel.dndLiveData.getValue() as
                        hu.selronia.tibowa.db.DndEntity

                // From API 33 (TIRAMISU) the Bluetooth option is switched off before saving,
                // whatever the user chose.
                if (entity.isEnableBluetooth() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    entity.setEnableBluetooth(false)
                }

                val entityId = entity.getId()
                val database = extra  as AppDatabase
                // An existing entry is updated through the update adapter inside an explicit
                // transaction, which is committed only if handle returns without throwing. New
                // entries are inserted instead.
                if (entityId > 0L) {
                    val dao = database.getHealthDao()
                    val roomDatabase = dao.database
                    roomDatabase.assertNotSuspendingTransaction()
                    roomDatabase.beginTransaction()
                    try {
                        dao.dndUpdateAdapter.handle(entity)
                        roomDatabase.setTransactionSuccessful()
                    } finally {
                        roomDatabase.endTransaction()
                    }
                } else {
                    database.getHealthDao().insertDnd(entity)
                }
                // The service is started after the write, and the follow-up is queued on the disk
                // executor.
                DeviceIntentService.startDndService(fragment.context)
                AppDatabase.appExecutors.diskIO
                    .execute(DndEditRunnable(fragment, 1))
            }
            17 -> {
                val task = target as BatteryHistoryAdapter
                // Runs only while the fragment is still referenced and the adapter's differ
                // exists. Otherwise the sessions are dropped.
                task.fragmentRef?.let { SoftReference ->
                    if(SoftReference.get() != null) {
                        task.differ?.let {adapter ->
                            val chargingSessions = extra as List<*>
                            // The sessions in extra are appended to the existing rows, not swapped
                            // in for them.
                            adapter.addAll(chargingSessions)
                            // The rows' gap lines depend on their neighbours (as ChartHolder/BatteryRecordSaver redraw them).
                            (task.fragmentRef.get() as BatteryDetailsFragment).binding
                                .historyList.invalidateItemDecorations()
                            if(!chargingSessions.isNullOrEmpty()) {
                                // The selected record's chart is drawn, as a row click does.
                                task.saveRecord(task.selectedPosition)
                            }
                        }
                    }
                }
            }
            18 -> importSharedFiles()
            // Notifies every registered observer about the given tables.
            21 -> {
                (target as androidx.room.InvalidationTracker).notifyObserversByTableNames(*(extra as Array<String>))
            }
            // Kinds 1, 3, 4, 11, 12, 14, 15, 19, 20 and 22-28 were library code that the shrinker merged in (fragment strict mode,
            // WorkManager, Firebase App Check/Components/Performance, ComponentActivity, AppCompat): kept in ActionTask.left-out.txt.
            else -> {
                // The notification group is saved on the calling thread, and NotificationSaveTask
                // runs on the disk executor at the end.
                val fragment = target as NotificationEditFragment
                var entity = fragment.viewModel!!.group.getValue() as
                        hu.selronia.tibowa.db.NotificationGroupEntity

                val entityId = entity.id
                val database = extra  as NotificationDatabase
                // Saving an existing group also deletes its stored corrections, so the list
                // written below replaces them rather than adding to them.
                if (entityId > 0L) {
                    database.getNotificationDao().saveGroup(entity)
                    database.getNotificationDao().deleteCorrections(entity.id)
                } else {
                    // A new group is read back by the id its insert returns, so the corrections
                    // below get the generated id.
                    entity = database.getNotificationDao().getGroupById(
                        database.getNotificationDao().insertGroup(entity))
                }

                // Each correction takes the group's id and is inserted in its own transaction, one
                // per item.
                if ((fragment.viewModel!!.notifications.getValue() as List<*>).isNotEmpty()) {
                    for (filter in fragment.viewModel!!.notifications.getValue() as
                            List<NotificationCorrectionEntity>) {
                        filter.groupId = entity.id
                        val dao = database.getNotificationDao()
                        val roomDatabase = dao.database as RoomDatabase
                        roomDatabase.assertNotSuspendingTransaction()
                        roomDatabase.beginTransaction()
                        try {
                            dao.correctionInsertionAdapter.insertAndReturnId(filter)
                            roomDatabase.setTransactionSuccessful()
                        } finally {
                            roomDatabase.endTransaction()
                        }
                    }
                }

                // Default apps are added only when the screen was opened without a group id (-1).
                // The user must also be premium, or the group count must be under 4; that count is
                // taken after the insert above, so it already includes the new group.
                if((fragment.viewModel!!.groupId.getValue() as Long) == -1L
                    && (fragment.getAppSettings()!!.isPremium()
                            || database.getNotificationDao().countGroups() < 4)) {
                    val pm = fragment.requireActivity().packageManager
                    // Candidate packages come from the alert-to-apps map for the group's alert
                    // type, and a missing entry adds nothing.
                    val appNames = (AlertApps.instance.packagesByAlert as ArrayMap<Any?, Any?>)[
                            AlertMessage.valueOf(entity.alert)] as Array<String>?
                    appNames?.forEach {
                        try {
                            // getPackageInfo throws for packages that are not installed, and those
                            // are skipped. hasApp keeps an app from being added twice.
                            pm.getPackageInfo(it, 0)
                            if(!database.getNotificationDao().hasApp(it)) {
                                database.getNotificationDao().insertNotification(
                                    NotificationItem(entity.id, it))
                            }
                        } catch (e: Exception) {}
                    }
                }
                AppDatabase.appExecutors.diskIO
                    .execute(
                        NotificationSaveTask(fragment, 1))
            }
        }
    }
}
