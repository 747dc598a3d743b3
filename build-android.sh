#!/bin/sh
# Run by Maven in generate-sources, after maven-dependency-plugin put every AAR in target/aars and the assets/ of
# plain jars (AMap keeps its assets there) in target/merged/assets. Unpacks AAR classes into target/classes, makes
# R.java (app + every AAR package) and target/resources.ap_ with aapt, and writes Robolectric's build-system config.
# Needs: apt-get install aapt android-framework-res unzip
set -eu
cd "$(dirname "$0")"
T=target; FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar $T/generated-sources/r; mkdir -p $T/aar $T/classes $T/generated-sources/r $T/merged/assets $T/test-classes/com/android/tools
RES="-S src/main/res"; PKGS=""
[ -d src/main/assets ] && cp -r src/main/assets/. $T/merged/assets/
for f in $T/aars/*.aar; do
  d=$T/aar/$(basename "$f" .aar); unzip -q -o "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -q -o "$j" -d $T/classes; fi; done
  if [ -d "$d/res" ]; then RES="$RES -S $d/res"; fi
  if [ -d "$d/assets" ]; then cp -r "$d/assets/." $T/merged/assets/; fi
  if [ -s "$d/R.txt" ]; then PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"; fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $RES -A $T/merged/assets -I $FW \
  --extra-packages "${PKGS#:}" -J $T/generated-sources/r -F $T/resources.ap_
rm -rf $T/aars   # consumed; copy-dependencies refills it next build, so a dropped dependency leaves no stale AAR
printf 'android_merged_manifest=src/main/AndroidManifest.xml\nandroid_resource_apk=%s/resources.ap_\nandroid_custom_package=com.jaldano.DG04\n' $T \
  > $T/test-classes/com/android/tools/test_config.properties
