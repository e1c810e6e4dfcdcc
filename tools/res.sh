#!/bin/bash
# Resource step: aapt2 compile every AAR's res/ and the app's res/, link them into build/res/resources.ap_,
# generate R.java for the custom package and every library package, write Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
APP_ID=com.renvovik.watweaker     # manifest package (application id)
R_PKG=com.renvovik.watweaker      # R package
B=build/res; rm -rf $B build/gen; mkdir -p $B/compiled build/gen src/main/assets
# framework resources: Debian's framework-res.apk (API 29); tools/unlstar.py drops the API 31 android:lStar that it lacks
FW=/usr/share/android-framework-res/framework-res.apk
# python merger: app manifest + <application> children and permissions of every library manifest
python3 tools/merge_manifest.py src/main/AndroidManifest.xml $APP_ID deps/aar/*/AndroidManifest.xml > $B/AndroidManifest.xml
python3 tools/unmacro.py deps/aar/*/res 2>&1 || true
python3 tools/api29res.py deps/aar/*/res
RES=(); PKGS=()
for d in deps/aar/*/; do
  n=$(basename $d)
  if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then
    aapt2 compile --dir $d/res -o $B/compiled/$n.zip
    RES+=(-R $B/compiled/$n.zip)
  fi
  if [ -s $d/R.txt ]; then
    p=$(python3 -c "import sys,re;print(re.search(r'package=\"([^\"]+)\"',open(sys.argv[1]).read()).group(1))" $d/AndroidManifest.xml)
    PKGS+=($p)
  fi
done
aapt2 compile --dir src/main/res -o $B/compiled/app.zip
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | grep -vx $R_PKG | paste -sd:)
aapt2 link -o $B/resources.ap_ -A src/main/assets -I $FW --manifest $B/AndroidManifest.xml \
  --java build/gen --custom-package $R_PKG --extra-packages $EXTRA --auto-add-overlay \
  --min-sdk-version 23 --target-sdk-version 34 "${RES[@]}" -R $B/compiled/app.zip
mkdir -p src/test/resources/com/android/tools
cat > src/test/resources/com/android/tools/test_config.properties <<P
android_resource_apk=$B/resources.ap_
android_merged_manifest=$B/AndroidManifest.xml
android_merged_assets=src/main/assets
android_custom_package=$R_PKG
P
echo "linked $(ls $B/compiled | wc -l) res sets, R for $(echo $EXTRA | tr ':' '\n' | wc -l) library packages + $R_PKG"
# compile the generated R classes once into libs/r-classes.jar (82 MB of R.java: keep it out of kotlinc/javac of the app)
rm -rf build/r-classes; mkdir -p build/r-classes
# styleables that named android:lStar (dropped by tools/api29res.py) keep their field, on the index of their own lStar
find build/gen -name R.java | xargs grep -l '_lStar' | xargs -r sed -i -E 's/^(\s*public static final? ?int )(\w+)_lStar( ?= ?)([0-9]+);/&\n\1\2_android_lStar\3\4;/'
javac -nowarn --release 17 -encoding UTF-8 -d build/r-classes $(find build/gen -name R.java)
jar cf libs/r-classes.jar -C build/r-classes .
echo "libs/r-classes.jar: $(find build/r-classes -name '*.class' | wc -l) classes"
