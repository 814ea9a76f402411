#!/usr/bin/env bash
# Unpacks the AAR dependencies onto the class path and lets aapt build R and the resource apk.
# Called by Maven in generate-sources; paths are relative to the project root.
set -euo pipefail
cd "$(dirname "$0")"
out=target/aars/unpacked
rm -rf "$out" target/aapt
mkdir -p "$out" target/classes target/aapt/r
res_dirs=()
packages=()
for aar in target/aars/*.aar; do
    dir="$out/$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d target/classes
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_dirs+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" -J target/aapt/r -F target/aapt/resources.ap_
javac -nowarn -d target/classes $(find target/aapt/r -name R.java)
