#!/bin/bash
# Joint step check (joint helper): a throwaway copy of the live tree with the files of docs/notes/joint-group.txt taken off
# every exclusion list and the foundations kit (notes/foundations-joint) laid over AppComponent/ServiceLocator;
# prints the compile errors that remain in the group's files. Usage: joint-check.sh [buildDir]   (default /tmp/build-jointcheck-$USER)
B=${1:-/tmp/build-jointcheck-${USER:-me}}; C=$B-tree
rm -rf $C; mkdir -p $C; cd /work/main; tar --exclude=./target -cf - . | (cd $C && tar xf -)
cd $C
for l in build-excludes/*.txt; do grep -vxF -f docs/notes/joint-group.txt $l > $l.tmp; mv $l.tmp $l; done
mvn -o -q -B compile -DbuildDir=$B 2>&1 | sed "s#$B/gen-src/##; s#$C/src/main/java/##" > $B.log
awk '/^\[ERROR\] [^ ]+\.java:\[/{l=$0; getline a; if (a ~ /symbol:/) {sub(/^(\[ERROR\])? +/,"",a); l=l" | "a}; print l}' $B.log | grep -F -f docs/notes/joint-group.txt | sort -u | head -${2:-200}
echo "(full log: $B.log; 0 lines above = the group compiles: take its lines off the lists in the live tree in one step)"
