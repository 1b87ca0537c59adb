#!/bin/sh
# generate-sources, after `dependency:list` wrote every resolved aar as g:a:aar:v:scope:/path to target/aars.txt:
# unpacks them, puts their classes on the class path (target/classes; test-scope aars: target/test-classes),
# and runs aapt: R.java for the app, every library package and the app's other R packages, the resource apk,
# and the test_config.properties through which Robolectric finds that apk and the manifest.
set -eu
cd "$(dirname "$0")"; T=$PWD/target
[ -f "$T/app.ap_" ] && cmp -s "$T/aars.txt" "$T/aar/list" &&
  [ -z "$(find src/main/res src/main/AndroidManifest.xml -newer "$T/app.ap_")" ] && exit 0   # up to date
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
RES="-S src/main/res"; PKGS="com.zalvarex.memedroid:app"
while read -r line; do
  case $line in *:aar:*) ;; *) continue;; esac
  aar=${line##*:}; scope=${line%:*}; scope=${scope##*:}; d=$T/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  C=classes; [ "$scope" = test ] && C=test-classes
  for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/$C"; done
  [ $C = classes ] || continue
  if [ -d "$d/res" ]; then  # aapt2-only syntax -> aapt 1: <id name=x/>, format= on android: attrs, forward @id/ refs
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -e 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' \
      -e 's/<attr format="[^"]*" name="\(android:[^"]*\)"/<attr name="\1"/g' {} +
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's/="@id\//="@+id\//g' {} +
    RES="$RES -S $d/res"
  fi
  PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done < "$T/aars.txt"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk $RES \
  -J "$T/generated-sources/r" --extra-packages "$PKGS" -F "$T/app.ap_"
{ echo "android_merged_manifest=$PWD/src/main/AndroidManifest.xml"
  echo "android_resource_apk=$T/app.ap_"
  echo "android_custom_package=com.pelrano.memedroid"; } > "$T/test-classes/com/android/tools/test_config.properties"
cp "$T/aars.txt" "$T/aar/list"
