#!/usr/bin/env bash
# Runs in generate-sources: unpacks the AARs' classes onto the class paths, packages the resources with Debian's aapt and points Robolectric at them.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/test-classes/com/android/tools $T/aars/x

unpack() { # aar dir, classes dir, unpacked dir
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    x=$3/$name
    if [ ! -d "$x" ]; then
      mkdir -p "$x" && unzip -q -o "$aar" -d "$x"
    fi
    if [ ! -e "$2/.unpacked-$name" ]; then
      for jar in "$x"/classes.jar "$x"/libs/*.jar; do
        [ -e "$jar" ] || continue
        unzip -q -o "$jar" -d "$2" -x 'META-INF/MANIFEST.MF' || [ $? -eq 11 ]
      done
      touch "$2/.unpacked-$name"
    fi
  done
}
unpack $T/aars/main $T/classes $T/aars/x
unpack $T/aars/test $T/test-classes $T/aars/test-x

python3 build/resources.py

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=src/main/assets
android_custom_package=com.welririo.alpha.pro
PROPS
