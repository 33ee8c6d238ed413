#!/bin/bash
# Unpacks the AARs that Maven copied, puts their classes in the compile output, and lets
# Debian's aapt make R (for the app and each AAR package) and the resource APK Robolectric loads.
set -e
framework=${1:-/usr/share/android-framework-res/framework-res.apk}
cd "$(dirname "$0")/.."
mkdir -p target/aar target/classes target/generated-sources/r
res=(-S src/main/res)
packages=()
for aar in target/aar-files/*.aar; do
    dir=target/aar/$(basename "$aar" .aar)
    [ -d "$dir" ] || { mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"; }
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes -x 'META-INF/*'
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
mkdir -p src/main/assets
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -I "$framework" \
    -J target/generated-sources/r -F target/resources.ap_ -A src/main/assets
