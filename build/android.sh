#!/usr/bin/env bash
# Build step of pom.xml (generate-sources): puts the AARs' classes on the class paths and runs
# Debian's aapt over the app's and the AARs' resources, giving R and the resources apk that
# Robolectric reads. Usage: android.sh <basedir> <build dir> <framework-res.apk>
set -euo pipefail
base=$1 target=$2 framework=$3
unpack() { # <aar dir> <classes dir>
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        dir=$target/aar-x/$(basename "$aar" .aar)
        if [ ! -e "$dir/.done" ]; then
            rm -rf "$dir" && mkdir -p "$dir" "$2"
            unzip -qqo "$aar" -d "$dir"
            for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
                [ -e "$jar" ] || continue
                unzip -qqo "$jar" -x "META-INF/*" -d "$2" >/dev/null || [ $? -eq 11 ]
            done
            touch "$dir/.done"
        fi
    done
}
unpack "$target/aar" "$target/classes"
unpack "$target/aar-test" "$target/test-classes"

res=(-S "$base/src/main/res") packages=()
for aar in "$target"/aar/*.aar; do
    dir=$target/aar-x/$(basename "$aar" .aar)
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
mkdir -p "$target/generated-sources/r" "$target/android"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
    -I "$framework" --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$target/android/resources.ap_"
# The app's own sources hold Manifest.java (its permission names); aapt's copy would be a second one.
rm -f "$target/generated-sources/r/net/nordetec/wzj/Manifest.java"
