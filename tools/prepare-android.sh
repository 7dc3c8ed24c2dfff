#!/usr/bin/env bash
# Build step (run by the pom at generate-sources): unpacks the AARs that Maven copied to target/aars,
# links the app's and the AARs' resources with Debian's aapt into one table, writes R for every
# package that the code or an AAR reads it from, and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
AARS=$T/aars
X=$T/aar-x
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# R packages that the project's own code imports, besides the manifest package.
APP_PACKAGES="cn.brimetec.chat.kit:res:uni.app:app:picker:material"

mkdir -p "$T/classes" "$X" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res_args=()
pkgs="$APP_PACKAGES"
for aar in "$AARS"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$X/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    # aapt v1 reads <item type="id"> but not the newer <id> tag.
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} + 2>/dev/null || true
    touch "$dir/.done"
  fi
  if [ ! -f "$T/classes/.aar-$name" ]; then
    rm -rf "$dir/x"; mkdir -p "$dir/x"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$dir/x" -x 'META-INF/*' 2>/dev/null || true
    done
    # Libraries published on the old support library get their AndroidX names, as Android's build does.
    if grep -rlq "android/support/" "$dir/x" --include='*.class'; then
      java -cp "$T/tools/asm.jar:$T/tools/asm-commons.jar" tools/Jetify.java "$dir/x"
    fi
    cp -r "$dir/x/." "$T/classes/"
    rm -rf "$dir/x"
    touch "$T/classes/.aar-$name"
  fi
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkgs="$pkgs:$pkg"
  fi
done

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$pkgs"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=uni.UNIE5093DB
PROPS
