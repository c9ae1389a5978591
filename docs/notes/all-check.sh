#!/bin/bash
# Whole-tree check (lead): a throwaway copy of the live tree with EVERY file off the lists except the ones the README
# leaves out for good (PERM below) and, by default, the Kotlin files still listed (KT=1 keeps them in: then kotlinc runs
# first and its errors are printed instead); the foundations kit laid over AppComponent/ServiceLocator like joint-check.sh.
# Prints "file: error | symbol" lines. Usage: all-check.sh [buildDir]   (default /tmp/build-allcheck-$USER)
B=${1:-/tmp/build-allcheck-${USER:-me}}; C=$B-tree
PERM='imilab/hello/DataBinderMapperImpl.java|MiBandSupport.java|ui/(step|sleep|pulse|workout)/[A-Za-z]+(Daily|Weekly|Monthly|Yearly)Fragment.java|TransportRuntime|RuntimeFactory|VolumeObserver|MediaSourceHelper|jni/JNI.java|core/(BackgroundListener|LifecycleReceiver|ComponentHolder|FactoryProvider).java|app/core/(RolloutUpdater|ProcessInfos).kt|app/random/|app/concurrent/LockedCache.kt|app/task/TaskDispatcher.kt|app/workout/AppHelper.java|app/devices/MainFragmentObserver.java|ui/notifications/NotificationEdit(Activity|SettingFragment|CorrectionFragment|FilterFragment).java|ui/main/DeviceSettings(Setting|Connection|Profile)Fragment.java|ui/main/BatterySettingDialogFragment.java|app/analytics/MeasurementDelegate.java|app/provider/ProviderSupplier.java|app/drawables/ReflectiveInvocationHandler.java|app/devices/(ElapsedTextUpdater|LabelUpdater|TextAnimationListener).java|app/dispatch2/GroupPackagesLoader.java|ui/IabActivityAbstract.java|app/ads/ContextTask.java|ui/call/CallFragment.java|ui/export/ExportGoogleFitFragment.java|alerts/(CacheCleanupTask|ImportRecordCall|RemoteConfigFetcher).java|ui/export/ExportDataFragment.java|ui/weather/(WeatherForecastFragment|WeatherLocationFragment).java|app/options/(ProgressIndicatorHider|SecondaryPoolHolder|SharedLimits|LayoutUpdater).java|ui/watch_face/WatchFaceMoreFragment.java|app/binding/(ConfigPanelBinding|ButtonGroupListener).java'
rm -rf $C; mkdir -p $C; cd /work/main; tar --exclude=./target -cf - . | (cd $C && tar xf -)
cd $C
for l in build-excludes/*.txt; do if [ "$KT" = 1 ]; then grep -E "$PERM" $l > $l.tmp; else grep -E "$PERM|\.kt\$" $l > $l.tmp; fi; mv $l.tmp $l; done
mvn -o -q -B compile -DbuildDir=$B 2>&1 | sed "s#$B/gen-src/##; s#$C/src/main/java/##; s#$C/##" > $B.log
awk '/^\[ERROR\] [^ ]+\.java:\[/{l=$0; getline a; if (a ~ /symbol:/) {sub(/^(\[ERROR\])? +/,"",a); l=l" | "a}; print l}' $B.log | sort -u > $B.errors
grep -E '^\[ERROR\] .*\.kt:|^e: ' $B.log | sort -u >> $B.errors
wc -l < $B.errors; echo "(errors: $B.errors; full log: $B.log)"
