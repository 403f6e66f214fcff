#!/usr/bin/env bash
# Makes the Android libraries usable by Maven and Robolectric (run by pom.xml, generate-sources):
# unzips each AAR's classes into target/classes (test AARs into target/test-classes), packages the
# app's resources with every AAR's res/ through aapt1, writes the libraries' R classes and the
# test_config.properties through which Robolectric finds the app's manifest, resources and assets.
set -euo pipefail
cd "$(dirname "$0")"
root=$(cd .. && pwd)
t=$PWD/target
app_pkg=best.create.ringtone.maker.audio.mp3.converter.garage
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$t/aar-x" "$t/aar-res" "$t/generated-sources/r"
mkdir -p "$t/classes/META-INF/services" "$t/test-classes/META-INF/services" "$t/aar-x" "$t/aar-res" "$t/generated-sources/r"

packages=()
for kind in main test; do
  out=$t/classes; [ $kind = test ] && out=$t/test-classes
  for aar in "$t/aars/$kind"/*.aar; do
    name=$(basename "$aar" .aar)
    x=$t/aar-x/$name
    unzip -q -o "$aar" -d "$x"
    for jar in "$x/classes.jar" "$x"/libs/*.jar; do
      [ -f "$jar" ] || continue
      j=$x/j; rm -rf "$j"; unzip -q -o "$jar" -d "$j"
      for m in "$j"/META-INF/*.kotlin_module; do [ -f "$m" ] && mv "$m" "$out/META-INF/$name-$(basename "$m")"; done
      for s in "$j"/META-INF/services/*; do [ -f "$s" ] && { cat "$s"; echo; } >> "$out/META-INF/services/$(basename "$s")"; done
      rm -rf "$j/META-INF/services"
      cp -r "$j"/. "$out"/
    done
    if [ $kind = main ] && [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
      cp -r "$x/res" "$t/aar-res/$name"
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
    fi
  done
done

# aapt1 reads neither <id name="x"/> without a type nor attributes that framework-res lacks.
find "$t/aar-res" -name '*.xml' -print0 | xargs -0 sed -i -E \
  -e 's/<id name="([^"]*)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' \
  -e 's/[[:space:]]android:lStar="[^"]*"//g' \
  -e 's/<attr name="android:lStar"[^>]*\/>//g'

res_args=(-S "$root/src/main/res")
for d in "$t"/aar-res/*; do res_args+=(-S "$d"); done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -v "^$app_pkg$" | paste -sd: -)
aapt package -f -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" -A "$root/src/main/assets" \
  -I "$framework" -m --auto-add-overlay --no-version-vectors --extra-packages "$extra" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
# Robolectric lists an asset folder only from the apk's directory entries, which aapt leaves out:
# jar adds them (with the assets again).
jar uMf "$t/resources.ap_" -C "$root/src/main" assets
# The app's R.java is committed with its ids (res/values/public.xml pins them).
rm -rf "$t/generated-sources/r/${app_pkg//.//}"
# androidx.core reads ColorStateListItem_android_lStar, which the stripped attribute took away.
for r in $(grep -rl 'ColorStateListItem_lStar' "$t/generated-sources/r"); do
  i=$(sed -n 's/.*int ColorStateListItem_lStar *= *\([0-9]*\);.*/\1/p' "$r")
  sed -i "s/\(int ColorStateListItem_lStar *= *[0-9]*;\)/\1 public static final int ColorStateListItem_android_lStar=$i;/" "$r"
done

# Robolectric has no manifest merger here: the test manifest adds the activity that
# createComposeRule launches.
sed 's#</application>#<activity android:name="androidx.activity.ComponentActivity" android:exported="false"/></application>#' \
  "$root/src/main/AndroidManifest.xml" > "$t/test-manifest.xml"
mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$t/test-manifest.xml
android_merged_resources=$root/src/main/res
android_merged_assets=$root/src/main/assets
android_resource_apk=$t/resources.ap_
android_custom_package=$app_pkg
EOF
