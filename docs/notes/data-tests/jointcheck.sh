#!/bin/bash
# try the joint step in a throwaway copy: show what still fails
rm -rf /tmp/data-joint; mkdir -p /tmp/data-joint; cd /work/main; tar --exclude=./target -cf - . | (cd /tmp/data-joint && tar xf -)
cd /tmp/data-joint
sed -i '\#hu/selronia/tibowa/db/#d' build-excludes/data.txt
sed -i '\#alerts/DeviceStateCache.java#d; \#alerts/AppPreferences.java#d' build-excludes/device.txt
mvn -o -q -B compile -DbuildDir=/tmp/build-data-joint 2>&1 | grep -E 'ERROR.*\.(java|kt)' | sed 's#/tmp/build-data-joint/gen-src/##' | sort -u | head -${1:-40}
