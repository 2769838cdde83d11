#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin has copied
# every AAR (transitive and test ones too) into target/aars/. Maven puts no AAR on a class path, and
# an AAR's classes.jar holds no R classes, so this script
#  1. unzips each AAR into target/aar/<name>/, and its classes.jar (and libs/*.jar) into
#     target/classes, which kotlinc, javac and surefire all have on their class path;
#  2. runs aapt once over src/main/res and every AAR's res/ (and src/main/assets): target/resources.ap_
#     plus R.java for the app and for every library package (one id space), compiled into target/classes;
#  3. writes com/android/tools/test_config.properties, through which Robolectric loads resources.ap_.
# Needs: apt-get install aapt android-framework-res (aapt 10 links against API 29's framework-res.apk).
set -euo pipefail
cd "$(dirname "$0")"
T=target
app=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
mkdir -p $T/aar $T/classes $T/r $T/test-classes/com/android/tools
res=(-S src/main/res); pkgs=()
for aar in $T/aars/*.aar; do
  d=$T/aar/$(basename "$aar" .aar)
  rm -rf "$d"; unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes; fi
  done
  if [ -d "$d"/res ]; then
    res+=(-S "$d"/res)
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"/AndroidManifest.xml | head -1)")
  fi
done
rm -rf $T/classes/META-INF/MANIFEST.MF $T/classes/META-INF/versions $T/classes/module-info.class
extra=$(printf '%s\n' "${pkgs[@]}" | grep -v '^$' | sort -u | grep -vx "$app" | paste -sd:)
assets=(); if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" -J $T/r -F $T/resources.ap_
javac --release 17 -nowarn -d $T/classes $(find $T/r -name R.java)
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$app
PROPS
