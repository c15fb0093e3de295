#!/usr/bin/env bash
# Unpacks the support library AARs and makes R.java and the resource apk with one aapt call.
# Usage: resources.sh <build directory> [R output directory]
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
target=$1
rdir=${2:-$target/generated-sources/r}
libs=()
packages=()
for aar in "$target"/aar/*/*.aar; do
    dir=${aar%.aar}
    scope=$(basename "$(dirname "$aar")")
    if [ ! -d "$dir" ]; then
        unzip -q -o "$aar" -d "$dir"
        classes=$target/classes
        [ "$scope" = test ] && classes=$target/test-classes
        mkdir -p "$classes"
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes"
    fi
    if [ "$scope" = compile ] && [ -s "$dir/R.txt" ]; then
        libs+=("$(wc -l < "$dir/R.txt") $dir")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
args=()
while read -r _ dir; do
    [ -d "$dir/res" ] && args+=(-S "$dir/res")
done < <(printf '%s\n' "${libs[@]}" | sort -rn)
mkdir -p "$rdir"
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${args[@]}" \
    -A "$root/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk -J "$rdir" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$target/resources.ap_"
