#!/bin/bash
# Run by Maven (process-sources) from the project root, after the AARs are copied to target/aar.
# Unpacks each AAR's classes onto the class path (test-scope ones onto the test class path), builds
# target/resources.ap_ from the app's and the libraries' res with Debian's aapt 1, compiles the
# libraries' R classes (the app's own R.java is hand-written and kept), and points Robolectric at
# the manifest and the resource apk.
set -e
T=target; X=$T/aar/unpacked
rm -rf $X $T/r
mkdir -p $X $T/classes $T/test-classes/com/android/tools $T/r
res=(); pkgs=()
for aar in $T/aar/*/*.aar; do
    d=$X/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    out=$T/classes; [[ $aar == $T/aar/test/* ]] && out=$T/test-classes
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d $out
    done
    [ -d "$d/res" ] && res+=(-S "$d/res")
    [ -s "$d/R.txt" ] && pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml"))
done
# Two spellings of newer AARs that aapt 1 can't read.
find $X -path '*/res/values*' -name '*.xml' -exec sed -i \
    -e 's/<id name=/<item type="id" name=/g' -e 's/"android:lStar"\//"android_lStar" format="float"\//g' {} +
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $T/r -F $T/resources.ap_
rm $T/r/com/belrelia/invastor/R.java
javac -nowarn -d $T/classes $(find $T/r -name R.java)
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.belrelia.invastor
EOF
