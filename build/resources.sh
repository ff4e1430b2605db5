#!/usr/bin/env bash
# Unpacks the AAR dependencies (copied to target/aar by Maven), puts their classes on the class path
# (target/classes) and their assets in target/assets, then links the app's and the libraries' res/
# with aapt into target/resources.ap_ and R.java for every package.
set -euo pipefail
T=target
mkdir -p "$T/classes" "$T/assets" "$T/generated-sources/r"
res=(-S src/main/res)
pkgs=()
for aar in "$T"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$T/aar/$name"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        (cd "$dir" && jar xf "../$name.aar")
    fi
    [ -f "$dir/classes.jar" ] && (cd "$T/classes" && jar xf "../aar/$name/classes.jar")
    [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$T/assets/"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    # The old support library's res clashes with AndroidX's: keep only its package for R.
    if [ -d "$dir/res" ] && [[ "$pkg" != android.support.* ]]; then res+=(-S "$dir/res"); fi
    [ -n "$pkg" ] && pkgs+=("$pkg")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A "$T/assets" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$T/generated-sources/r" --extra-packages "$extra" -F "$T/resources.ap_"
