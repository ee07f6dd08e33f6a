#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (classes onto the class path, res for aapt),
# then links the app's and the libraries' resources with Debian's aapt into R classes and the
# resource APK that Robolectric loads. Skipped when none of its inputs changed.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
stamp=$T/android-resources.stamp
inputs=$( (ls -l $T/aars; find src/main/res src/main/assets src/main/AndroidManifest.xml scripts -type f -exec md5sum {} +) | md5sum | cut -d' ' -f1)
if [ -f "$stamp" ] && [ "$(cat "$stamp")" = "$inputs" ] && [ -d $T/classes/androidx ]; then exit 0; fi

rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r
resdirs=()
packages=()
for aar in $T/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    mkdir -p "$dir/classes"
    unzip -qo "$aar" -d "$dir"
    dest=$T/classes
    # Test-only libraries (androidx.test and espresso) go to the test class path.
    case "$name" in androidx.test*) dest=$T/test-classes ;; esac
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$dir/classes"
    done
    rm -rf "$dir/classes/META-INF"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
    if [ -n "$pkg" ] && grep -rlq "${pkg//./\/}/R\\$" "$dir/classes" 2>/dev/null; then packages+=("$pkg"); fi
    cp -r "$dir/classes/." "$dest/"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # aapt1 rejects some newer library res; rewrite those forms into ones it reads.
        find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
            -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' \
            -e 's/<attr format="[^"]*" (name="android:[^"]*")/<attr \1/g' \
            -e 's/<id name="([^"]*)" *\/>/<item type="id" name="\1"\/>/g' \
            -e 's/<dimen name="([^"]*)">([0-9.]+%)<\/dimen>/<item type="dimen" format="fraction" name="\1">\2<\/item>/g' {} +
        find "$dir/res" \( -path '*/layout*/*.xml' -o -path '*/xml*/*.xml' \) -exec sed -i -e 's/"@id\//"@+id\//g' {} +
        resdirs+=(-S "$dir/res")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
mkdir -p src/main/assets
aapt package -f -m --auto-add-overlay --max-res-version 29 \
    -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
    -S src/main/res "${resdirs[@]}" -A src/main/assets \
    -J $T/generated-sources/r --custom-package com.dalreren.audioeidtbox \
    ${extra:+--extra-packages "$extra"} -F $T/resources.ap_

# Robolectric's binary resource mode reads the linked APK named here.
cfg=$T/test-classes/com/android/tools
mkdir -p $cfg
base=$(pwd)
cat > $cfg/test_config.properties <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$base/src/main/assets
android_resource_apk=$base/$T/resources.ap_
android_custom_package=com.dalreren.audioeidtbox
PROPS
echo "$inputs" > "$stamp"
