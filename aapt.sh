#!/usr/bin/env bash
# Run by Maven before compiling: puts each AAR's classes into target/classes, makes R and the
# linked resources with Debian's aapt, and tells Robolectric where they are.
set -euo pipefail
t=$PWD/target
res=() pkgs=()
for aar in "$t"/aar/*.aar; do
  d=${aar%.aar}
  rm -rf "$d" && unzip -q "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d "$t/classes"; fi
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
mkdir -p "$t/generated-sources/r" "$t/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --non-constant-id -J "$t/generated-sources/r" \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$t/resources.ap_"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.renverel.mbcbonanza\n' \
  "$t/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > "$t/test-classes/com/android/tools/test_config.properties"
