#!/bin/sh
# Unpacks the AAR dependencies, puts their classes into target/classes and links all resources
# with aapt, making the R classes of the app, of the packages its code imports and of the AARs.
set -e
cd target
rm -rf aar/x && mkdir -p aar/x generated-sources/r classes
S=""; P="com.libExtention:com.vivo.mobad"
for a in aar/*.aar; do
  d=aar/x/$(basename "$a" .aar); unzip -q -o -d "$d" "$a"
  [ -f "$d/classes.jar" ] && unzip -q -o -d classes "$d/classes.jar"
  [ -d "$d/res" ] && S="$S -S $d/res"
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
aapt package -f -m --auto-add-overlay -J generated-sources/r -M ../src/main/AndroidManifest.xml -S ../src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$P" -F resources.ap_
