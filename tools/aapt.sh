#!/usr/bin/env bash
# Unpacks the AAR libraries (their classes go to target/classes), then links the app's resources with theirs:
# writes R.java (app and library packages) and the resource package (with the app's assets) that Robolectric loads.
set -e
cd "$(dirname "$0")/.."
out=target; rm -rf $out/aar; mkdir -p $out/generated-sources/r $out/classes $out/test-classes/com/android/tools
res=(); pkgs=()
for f in $out/aar-files/*.aar; do
  d=$out/aar/$(basename "$f" .aar); mkdir -p "$d"
  (cd "$d" && jar xf "$OLDPWD/$f")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && (cd $out/classes && jar xf "$OLDPWD/$j"); done
  if [ -d "$d/res" ]; then
    # aapt reads ids declared the older way only
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=\("[^"]*"\)\/>/<item type="id" name=\1\/>/g' {} +
    res+=(-S "$d/res")
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
rm -rf $out/classes/META-INF
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $out/generated-sources/r -F $out/resources.ap_ \
  ${extra:+--extra-packages $extra}
cat > $out/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$out/resources.ap_
android_custom_package=com.lanrelio.residentxz
P
