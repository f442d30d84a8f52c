#!/usr/bin/env bash
# Stands in for the Android Gradle plugin: AAR classes onto the classpath, aapt over the app's and
# the AARs' resources, R.java for every library package, Robolectric's test_config.properties.
# Usage (run by Maven in generate-sources): android-res.sh <basedir> <build directory>
set -euo pipefail
shopt -s nullglob
base=$1 target=$2
fw=/usr/share/android-framework-res/framework-res.apk   # API 29 (Debian android-framework-res)
handkept="androidx.cardview androidx.lifecycle.process" # R classes kept by hand in src/main/java
gen=$target/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen" "$target/classes" "$target/test-classes/com/android/tools"
res=() pkgs=()
for aar in "$target"/aars/*.aar; do            # compile/runtime-scope AARs (copy-aars)
  dir=${aar%.aar}
  [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
  unzip -qo "$dir/classes.jar" -d "$target/classes"
  for jar in "$dir"/libs/*.jar; do unzip -qo "$jar" -d "$target/classes"; done
  if [ -d "$dir/res" ]; then
    # aapt 1 does not know the short form <id name="x"/> that AAR values files use
    find "$dir/res" -path '*/values*/*.xml' -exec \
      sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    res+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
  if [ -s "$dir/R.txt" ] && [[ " $handkept " != *" $pkg "* ]]; then pkgs+=("$pkg"); fi
done
for aar in "$target"/test-aars/*.aar; do       # test-scope AARs (androidx.test:monitor, ...)
  unzip -p "$aar" classes.jar > "$target/test-aars/classes.jar"
  unzip -qo "$target/test-aars/classes.jar" -d "$target/test-classes"
done
assets=$base/src/main/assets
[ -d "$assets" ] || { assets=$target/assets; mkdir -p "$assets"; }
# first -S wins: the app's res overrides the libraries'; Robolectric reads assets from the APK
aapt package -f -m --auto-add-overlay -I "$fw" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res[@]}" -A "$assets" \
  -J "$gen" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.beldavel.translator
PROPS
