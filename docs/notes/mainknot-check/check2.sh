#!/bin/bash
# mainknot check: copy live tree, take knot files off the lists, optionally lay the foundations joint kit, compile
B=/tmp/build-mainknot-copy2; C=/tmp/mk/tree2
rm -rf $C; mkdir -p $C; cd /work/main; tar --exclude=./target -cf - . | (cd $C && tar xf -)
cd $C
for l in build-excludes/*.txt; do grep -vxF -f /tmp/mk/knot2.txt $l > $l.tmp; mv $l.tmp $l; done
if [ "$KIT" = 1 ]; then
sed 's/getFetchManager()/getDataHandler()/' docs/notes/foundations-joint/AppComponent-with-uploaders.java.txt > src/main/java/alerts/AppComponent.java
cp docs/notes/foundations-joint/ServiceLocator.java src/main/java/core/ServiceLocator.java
fi
[ -x /tmp/mk/overlay.sh ] && /tmp/mk/overlay2.sh $C
mvn -o -q -B compile -DbuildDir=$B 2>&1 | sed "s#$B/gen-src/##; s#$C/src/main/java/##" > /tmp/mk/log2.txt
grep -E '^\[ERROR\]|^e: ' /tmp/mk/log2.txt | wc -l
