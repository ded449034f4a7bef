#!/usr/bin/env bash
# Android part of the Maven build: puts the AARs' classes on the class paths (main ones in
# target/classes, test ones in target/aar-test), runs Debian's aapt to make R.java for the app
# and every library package with resources, and the resource apk that Robolectric reads.
set -euo pipefail
target="$1"; framework="$2"; base="$(cd "$(dirname "$0")/.." && pwd)"
aars="$target/aars"; mkdir -p "$target/classes" "$target/aar-test/com/android/tools" "$target/generated-sources/r"
res=(-S "$base/src/main/res"); packages=()
for aar in "$aars"/*.aar; do
  dir="${aar%.aar}"; [ -d "$dir" ] && [ "$dir" -nt "$aar" ] || { rm -rf "$dir"; unzip -qo "$aar" -d "$dir"; }
  # aapt v1 knows ids only as <item type="id">, not the newer <id> tag.
  [ -d "$dir/res/values" ] && sed -i 's|<id name=\("[^"]*"\)/>|<item type="id" name=\1/>|' "$dir"/res/values/*.xml
done
for dir in "$aars"/*/; do
  name="$(basename "$dir")"
  dest="$target/classes"; [ "$name" = monitor ] && dest="$target/aar-test"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -x 'META-INF/*' -d "$dest" 2>/dev/null
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$dest" 2>/dev/null; done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra="$(IFS=:; echo "${packages[*]}")"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
  -I "$framework" -J "$target/generated-sources/r" --extra-packages "$extra" -F "$target/app-resources.apk"
cat > "$target/aar-test/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/app-resources.apk
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.quavolor.xjubenapp
PROPS
