#!/usr/bin/env bash
# Run by the Maven build (generate-sources): puts the classes of each AAR that Maven copied to
# target/aar on the class path (target/classes), makes every R class and the resources APK with
# aapt, and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$framework" ] || {
  echo "aapt and $framework are needed: apt-get install aapt android-framework-res" >&2; exit 1; }

rm -rf "$target/aar-x" "$target/generated-sources/r"
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res_args=(-S src/main/res)
packages=()
for aar in "$target"/aar/*.aar; do
  dir="$target/aar-x/$(basename "$aar" .aar)"
  mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt v1 rejects <id name="..."/> in values files.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res_args+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -J "$target/generated-sources/r" -M src/main/AndroidManifest.xml "${res_args[@]}" \
  --auto-add-overlay --extra-packages "$extra" -I "$framework" -F "$target/resources.apk"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.apk
android_custom_package=com.superheroeswallpaper.wallpaper.superheroes
PROPS

# The stand-in of the wallpaper API (stubs/java/stubs/WallpaperApiServer.java): its key, which the
# test JVM also trusts, and a hosts file sending both API hosts to it (see surefire's argLine).
[ -f "$target/stub-keystore.p12" ] || keytool -genkeypair -keyalg RSA -alias stub -dname CN=api.example \
  -ext SAN=dns:api.example,dns:wallpapers.example -storetype PKCS12 -storepass stubstore \
  -keypass stubstore -validity 3650 -keystore "$target/stub-keystore.p12"
[ -f "$target/stub-hosts" ] || echo "127.0.0.1 api.example wallpapers.example" > "$target/stub-hosts"
