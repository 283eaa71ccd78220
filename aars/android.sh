#!/usr/bin/env bash
# Android build steps that Maven has no plugin for here.
#   android.sh unpack  (aars module) unpacks target/aar/*.aar: classes into target/classes, res/ and
#                      manifests into target/unpacked/<aar>/, patched so Debian's aapt (API 29) reads them.
#   android.sh aapt    (app) compiles src/main/res with the libraries' res into target/resources.ap_
#                      and makes R for the app and for every library package.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
case "$1" in
unpack)
  cd "$here/target"
  rm -rf unpacked && mkdir -p unpacked classes
  for aar in aar/*.aar; do
    d=unpacked/$(basename "$aar" .aar)
    mkdir -p "$d" && (cd "$d" && unzip -qo "../../$aar")
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d classes -x 'META-INF/MANIFEST.MF'
    done
    [ -d "$d/res" ] || continue
    rm -rf "$d"/res/*-v3[0-9] "$d"/res/*-v3[0-9]-* "$d"/res/*-v[4-9][0-9]
    find "$d/res" -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g' -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
      -e 's#"@id/#"@+id/#g' {} +
  done ;;
aapt)
  top=$(dirname "$here")
  cd "$top"
  args=() pkgs=()
  for d in "$here"/target/unpacked/*/; do
    [ -d "$d/res" ] && args+=(-S "$d/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
  done
  mkdir -p target/generated-sources/r
  aapt package -f -m --auto-add-overlay -J target/generated-sources/r -M src/main/AndroidManifest.xml \
    -S src/main/res "${args[@]}" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_ ;;
esac
