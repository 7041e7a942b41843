#!/usr/bin/env bash
# Build step (run by Maven in generate-sources, from the project root):
# jetifies the support-library AARs, unzips every AAR's classes onto the class path
# and makes R.java and target/resources.ap_ with Debian's aapt.
# Arguments: the framework-res.apk to link against, the jetifier class path.
set -euo pipefail
framework=$1
jetifier_cp=$2
t=target
rm -rf "$t/aar/x" "$t/aar/jetified" "$t/generated-sources/r"
mkdir -p "$t/aar/x" "$t/aar/jetified" "$t/classes" "$t/test-classes" "$t/generated-sources/r"

# material-dialogs and its progress bar are built on the old support library
pairs=()
for f in "$t"/aar/main/com.afollestad.material-dialogs.core-*.aar "$t"/aar/main/me.zhanghai.android.materialprogressbar.library-*.aar; do
    pairs+=("$f" "$t/aar/jetified/$(basename "$f")")
done
java -cp "$jetifier_cp" tools/Jetify.java "${pairs[@]}"
for f in "$t"/aar/jetified/*.aar; do cp "$f" "$t/aar/main/"; done

unpack() { # aar, classes folder
    local dir="$t/aar/x/$(basename "$1" .aar)"
    mkdir -p "$dir"
    unzip -qo "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    echo "$dir"
}

res=()
packages=(com.brasavex.libraries.consents)
for aar in "$t"/aar/main/*.aar; do
    dir=$(unpack "$aar" "$t/classes")
    if [ -d "$dir/res" ] && [ -s "$dir/R.txt" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
for aar in "$t"/aar/test/*.aar; do
    [ -f "$t/aar/main/$(basename "$aar")" ] || unpack "$aar" "$t/test-classes" > /dev/null
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
    -S src/main/res "${res[@]}" --extra-packages "$extra" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"
