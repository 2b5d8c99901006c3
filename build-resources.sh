#!/bin/bash
# Build step called by Maven (generate-sources): puts the classes of the unpacked
# AARs on the class path, compiles the app's and the libraries' resources with
# aapt into R classes and the resource package that Robolectric reads, and makes
# the key store of the stand-in servers in stubs/.
set -e
target="$1"; framework="$2"; android_all="$3"; pending="$4"; base="$(cd "$(dirname "$0")" && pwd)"
rm -rf "$target/src"; mkdir -p "$target/src"
(cd "$base/src/main/java" && find . -type f | sed 's|^\./||' | grep -vxFf <(cat "$pending" 2>/dev/null; echo /) | tar -cf - -T - | tar -xf - -C "$target/src")
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/classes/com/android/tools"

if [ ! -f "$target/aar/.unpacked" ]; then
  for aar in "$target"/aar/*.aar; do
    unzip -qo "$aar" -d "${aar%.aar}"
  done
  for jar in "$target"/aar/*/classes.jar "$target"/aar/*/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
  done
  # Kotlin module files stay: Kotlin finds top-level functions through them (isVisible, enableEdgeToEdge)
  find "$target/classes/META-INF" -type f ! -name '*.kotlin_module' -delete
  known=$(aapt dump resources "$framework" | grep -oE "android:attr/[A-Za-z]+" | sed 's|android:attr/||' | sort -u)
  python3 "$base/build-resources.py" "$target/aar" "$known"
  touch "$target/aar/.unpacked"
fi

res=(-S "$base/src/main/res")
packages=()
for dir in "$target"/aar/*/; do
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
  [ -f "$dir/AndroidManifest.xml" ] || continue
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$package" ] && packages+=("$package")
done
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${res[@]}" -I "$framework" \
  -J "$target/generated-sources/r" --extra-packages "$extra" \
  -F "$target/resources.ap_"
python3 "$base/build-resources-r.py" "$target/generated-sources/r" "$target/aar/removed-attrs.txt" "$android_all"

cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.evnerex.iptv
PROPS

if [ ! -f "$target/stubs.p12" ]; then
  keytool -genkeypair -keystore "$target/stubs.p12" -storetype PKCS12 -storepass stubspass \
    -alias stubs -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stubs \
    -ext san=dns:license.example,dns:updates.example,dns:localhost >/dev/null 2>&1
fi
