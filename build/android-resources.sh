#!/usr/bin/env bash
# Usage: android-resources.sh <basedir> <build dir> [extra R packages, colon-separated]
# Unpacks <build>/aar/*.aar (classes -> <build>/classes) and <build>/aar-test/*.aar (-> <build>/test-classes),
# patches AAR res for aapt 1, runs aapt (R.java + resources apk), writes Robolectric's test_config.properties.
set -euo pipefail
base=$1
out=$2
extra=${3:-}
aapt=${AAPT:-aapt}
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
manifest=$base/src/main/AndroidManifest.xml
shopt -s nullglob

command -v "$aapt" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework not found: apt-get install -y android-framework-res" >&2; exit 1; }

# unpack <aar> <classes dir>
unpack() {
  local aar=$1 classes=$2 dir=${1%.aar} id
  id=$(stat -c '%s %Y' "$aar")
  if [ "$(cat "$dir/.unpacked" 2>/dev/null)" != "$id" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    if [ -d "$dir/res" ]; then
      # aapt 1 (API 29) rejects three things that AAPT2 takes in AndroidX/Material resources:
      #  <id name="x"/>                          -> <item type="id" name="x"/>
      #  <attr format="..." name="android:x"/>   in a declare-styleable re-declares a framework attr -> drop format
      #  a layout's forward reference "@id/x" to an id declared further down -> "@+id/x"
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e '/<attr [^>]*name="android:/ s# format="[^"]*"##' {} +
      find "$dir/res" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
    echo "$id" > "$dir/.unpacked"
  fi
  mkdir -p "$classes"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
  done
  return 0
}

# aapt: the first -S wins, so the app's own resources come first, then the stand-ins' (stubs/res), then the AARs'.
res_args=(-S "$base/src/main/res")
[ -d "$base/stubs/res" ] && res_args+=(-S "$base/stubs/res")
aar_packages=()
for aar in "$out"/aar/*.aar; do
  unpack "$aar" "$out/classes"
  dir=${aar%.aar}
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  aar_packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
for aar in "$out"/aar-test/*.aar; do
  unpack "$aar" "$out/test-classes"
done

# The R classes the AAR classes use (their classes.jar leaves R out): <package path>/R$<type>
used=$(for jar in "$out"/aar/*/classes.jar; do unzip -p "$jar"; done | grep -ao '[A-Za-z0-9_/]*/R\$' | sort -u)
packages=$extra
for pkg in "${aar_packages[@]}"; do
  if grep -q "${pkg//.//}/R\\$" <<<"$used"; then packages=${packages:+$packages:}$pkg; fi
done

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
apk=$out/resources.ap_
r_dir=$out/generated-sources/r
# Skip aapt when nothing it reads changed since the last run (keeps R.java untouched).
if [ -f "$apk" ] && [ -d "$r_dir" ] && [ -z "$(find "$manifest" "$base/src/main/res" "$base/stubs/res" ${assets:+"$base/src/main/assets"} \
     "$out"/aar/*.aar "$base/pom.xml" "$0" -newer "$apk" 2>/dev/null | head -1)" ]; then
  echo "android resources: up to date"
else
  rm -rf "$r_dir" "$apk" && mkdir -p "$r_dir"
  "$aapt" package -f -m --auto-add-overlay \
    -M "$manifest" "${res_args[@]}" "${assets[@]}" \
    -I "$framework" \
    -J "$r_dir" ${packages:+--extra-packages "$packages"} \
    -F "$apk"
  echo "android resources: R for $(find "$r_dir" -name R.java | wc -l) packages, $apk"
fi

app_package=$(grep -o 'package="[^"]*"' "$manifest" | head -1 | cut -d'"' -f2)
mkdir -p "$out/test-classes/com/android/tools"
# Robolectric 4.18.1 (DefaultManifestFactory) reads only these three keys; assets come from the apk (aapt -A).
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$apk
android_custom_package=$app_package
PROPS
