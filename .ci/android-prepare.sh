#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AAR libraries that maven-dependency-plugin copied into
# target/aar/{main,test}, puts their classes on the main or test class path, and links the app's
# resources with theirs through Debian's aapt into R.java (target/generated-sources/r) and
# target/resources.ap_ (read by Robolectric).
set -euo pipefail
base=$(cd "${1:-.}" && pwd)
target="$base/target"
work="$target/aar-unpacked"
rm -rf "$work"
mkdir -p "$work" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

res_args=()
packages=()
for scope in main test; do
    dest="$target/classes"
    [ "$scope" = test ] && dest="$target/test-classes"
    for aar in "$target/aar/$scope"/*.aar; do
        [ -e "$aar" ] || continue
        dir="$work/$scope/$(basename "$aar" .aar)"
        mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
        for jarfile in "$dir/classes.jar" "$dir"/libs/*.jar; do
            if [ -f "$jarfile" ]; then (cd "$dest" && jar xf "$jarfile"); fi
        done
        if [ "$scope" = main ]; then
            if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
                res_args+=(-S "$dir/res")
            fi
            pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -n 1 | cut -d'"' -f2 || true)
            if [ -n "$pkg" ]; then packages+=("$pkg"); fi
        fi
    done
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" \
    -J "$target/generated-sources/r" \
    -F "$target/resources.ap_"
