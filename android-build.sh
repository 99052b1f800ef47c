#!/usr/bin/env bash
# Android's part of the Maven build (run by exec-maven-plugin): unpacks the AAR libraries' classes onto the
# class path, compiles the app's and the libraries' resources with Debian's aapt into R.java and a resource
# file, and tells Robolectric where these are (test_config.properties).
set -euo pipefail
t=target; gen=$t/generated-sources/r
rm -rf $t/aar $gen && mkdir -p $t/aar $gen $t/classes $t/test-classes/com/android/tools
unpack() { unzip -qqo "$1" -x 'module-info.class' 'META-INF/versions/*' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' -d $t/classes 2>/dev/null || [ $? = 11 ]; }
res=(); pkgs=()
for f in $t/libs/*; do
  case $f in *.jar) unpack "$f"; continue;; esac
  d=$t/aar/$(basename "$f" .aar); unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unpack "$j"; done
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
  [ -d "$d/res" ] && res+=(-S "$d/res")
done
# aapt v1 (API 29) reads older resource XML than the libraries ship
find $t/aar -path '*/res/values*' -name '*.xml' -exec sed -i -E 's/<id name=/<item type="id" name=/; s/<attr name="android:lStar"\/>/<attr name="android_lStar" format="float"\/>/' {} +
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $gen -F $t/resources.ap_
find $gen -name R.java -exec perl -0pi -e 's#/\*.*?\*/##gs' {} +
cat > $t/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/res
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.solvivel.skladorehov
END
