#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied, puts their classes
# on the class path, fixes the resource XML that Debian's aapt (API 29) can't read, and builds R and
# the resource package (target/resources.ap_) with aapt. Usage: android-prep.sh <build dir>
set -euo pipefail
T=$1
ROOT=$(cd "$(dirname "$0")/.." && pwd)
FW=/usr/share/android-framework-res/framework-res.apk
unpack() { # $1 = folder of .aar files, $2 = class output folder
    mkdir -p "$2"
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        d=$T/aar-x/$(basename "$aar" .aar)
        if [ ! -d "$d" ]; then
            mkdir -p "$d" && unzip -qo "$aar" -d "$d"
            if [ -d "$d/res" ]; then
                find "$d/res" -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
                    s/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
                    s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g;
                    s/<attr format="[^"]*"\s+(name="android:[^"]*")/<attr $1/g;
                    s/<attr name="android:lStar"\s*\/>/<attr format="float" name="android_lStar"\/>/g;'
            fi
        fi
        for j in "$d"/classes.jar "$d"/libs/*.jar; do
            if [ -e "$j" ]; then unzip -qo "$j" -d "$2"; fi
        done
    done
}
unpack "$T/aar" "$T/classes"
unpack "$T/aar-test" "$T/test-classes"
res=() pkgs=()
for d in "$T"/aar-x/*/; do
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
mkdir -p "$T/generated-sources/r"
assets=()
[ -d "$ROOT/src/main/assets" ] && assets=(-A "$ROOT/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$ROOT/src/main/AndroidManifest.xml" -I "$FW" \
    -S "$ROOT/src/main/res" "${res[@]}" "${assets[@]}" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -J "$T/generated-sources/r" -F "$T/resources.ap_"
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<CFG
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.fenvenor.batakonline
CFG
