#!/bin/bash
/tmp/mk/overlay.sh $1
cd $1/src/main/java
# copy-only: neutralise the knot-external references so Kotlin finishes and javac reports the Java side
sed -i 's/ClickDispatcher(activity, 7)/null/; s/ActionTask(6, this, nativeAd)/Runnable {}/; s/getPreferences().isAdFree()/getPreferences() == null/; s/^\( *\)Track($/\1TransitionListener(/; s/import app.stats.ClickDispatcher//; s/import app.tasks.ActionTask//' app/ads/BaseAdFragment.kt
sed -i 's/((Transition) target).start();//' app/ads/TransitionListener.java
