#!/bin/bash
# Settings part check (settings helper): like all-check.sh (every file off the lists),
# but Kotlin is cut down to the part's screens + BaseAdFragment, with the three Kotlin hubs
# they construct (ClickDispatcher, ActionTask, app.dispatch.TaskDispatcher) replaced by bodiless classes of the same
# signature IN THE THROWAWAY COPY ONLY, so kotlinc passes and javac shows the real errors of the part's Java files.
# Usage: settings-check.sh [buildDir]   -> prints "errors file" per settings.txt Java file
B=${1:-/tmp/build-settingscheck-${USER:-me}}; C=$B-tree
PERM='DataBinderMapperImpl.java|MiBandSupport.java|ui/(step|sleep|pulse|workout)/[A-Za-z]+(Daily|Weekly|Monthly|Yearly)Fragment.java|TransportRuntime|RuntimeFactory|VolumeObserver|MediaSourceHelper|jni/JNI.java'
KEEP='hu/selronia/tibowa/ui/(dnd/Dnd|dnd/DndEdit|reminder/Reminder|reminder/ReminderEdit|alarm/Alarm|alarm/AlarmEdit)Fragment.kt|app/ads/BaseAdFragment.kt|hu/selronia/tibowa/ui/touch/BottomSheetTouchSettingDialogFragment.kt'
rm -rf $C; mkdir -p $C; cd /work/main; tar --exclude=./target -cf - . | (cd $C && tar xf -); cd $C
for l in build-excludes/*.txt; do grep -E "$PERM" $l > $l.tmp; mv $l.tmp $l; done
find src/main/java -name '*.kt' | sed 's#^src/main/java/##' | grep -vE "^($KEEP)$" | while read f; do rm src/main/java/$f; done
echo 'package app.stats
class ClickDispatcher(val host: Any, val actionId: Int) : android.view.View.OnClickListener { override fun onClick(view: android.view.View) {} }' > src/main/java/app/stats/ClickDispatcher.kt
echo 'package app.tasks
class ActionTask(val kind: Int, val target: Any?, val extra: Any?) : Runnable { override fun run() {} }' > src/main/java/app/tasks/ActionTask.kt
echo 'package app.dispatch
class TaskDispatcher(val payload: Any, val kind: Int) : Runnable { override fun run() {} }' > src/main/java/app/dispatch/TaskDispatcher.kt
# alerts.ColorPoint (live, device) is not a receiver yet: the copy gets the receiver shape the lists use (see NEEDS in mappings-settings.md)
sed -i 's/^public class ColorPoint {/public class ColorPoint extends android.content.BroadcastReceiver { public java.lang.ref.WeakReference fragmentRef; public void onReceive(android.content.Context c, android.content.Intent i) {}/' src/main/java/alerts/ColorPoint.java
mvn -o -q -B compile -DbuildDir=$B 2>&1 | sed "s#$B/gen-src/##; s#$C/src/main/java/##; s#$C/##" > $B.log
grep -E '^\[ERROR\] .*\.kt|^e: ' $B.log | sort -u | head -20
awk '/^\[ERROR\] [^ ]+\.java:\[/{l=$0; getline a; if (a ~ /symbol:/) {sub(/^(\[ERROR\])? +/,"",a); l=l" | "a}; print l}' $B.log | sort -u > $B.errors
for f in $(grep -v '^#' /work/main/build-excludes/settings.txt | grep '\.java$'); do echo "$(grep -c "^\[ERROR\] $f" $B.errors) $f"; done | sort -n
echo "(errors: $B.errors)"
