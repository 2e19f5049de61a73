#!/usr/bin/env bash
# Unzips the androidx AARs that Maven copied to $1/aar, puts their classes on the class path
# (test-scope ones on the test class path) and makes R and $1/resources.ap_ with aapt.
# Usage: bash aapt.sh TARGET_DIR FRAMEWORK_RES_APK
set -euo pipefail
t=$1
res=()
pkgs=()
mkdir -p "$t/classes" "$t/test-classes" "$t/generated-sources/r"
for a in "$t"/aar/*/*/*.aar; do
    d=$(dirname "$a")
    unzip -qo "$a" -d "$d"
    case $d in */aar/test/*) out=$t/test-classes ;; *) out=$t/classes ;; esac
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -qo "$j" -d "$out"; fi
    done
    case $d in */aar/test/*) continue ;; esac
    if [ -d "$d/res" ]; then
        # aapt 1 does not know aapt2's short <id name="..."/>
        find "$d/res" -name '*.xml' -exec sed -i 's#<id name=\("[^"]*"\)\s*/>#<item type="id" name=\1/>#g' {} +
        res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I "$2" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$t/generated-sources/r" -F "$t/resources.ap_"
