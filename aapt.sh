#!/bin/bash
# Run by Maven (pom.xml) before compiling: puts the AARs' classes on the class paths, then has
# Debian's aapt make R and the resource table that Robolectric loads.
# Arguments: the folder of main AARs, the folder of test AARs.
set -e
unpack() { # AAR, folder for its classes
    d=${1%.aar}
    rm -rf "$d"
    unzip -qo "$1" -d "$d"
    [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d "$2" -x 'META-INF/*'
}
res= pkgs=
for aar in "$1"/*.aar; do
    unpack "$aar" target/classes
    d=${aar%.aar}
    if [ -d "$d/res" ]; then
        # aapt 1 knows only the long form of an id item.
        grep -rl '<id name=' "$d/res" | xargs -r sed -i 's/<id name=/<item type="id" name=/g'
        res="$res -S $d/res"
    fi
    pkgs="$pkgs:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)"
done
for aar in "$2"/*.aar; do
    [ -f "$1/${aar##*/}" ] || unpack "$aar" target/test-classes
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $res \
    --extra-packages "${pkgs#:}" -J target/generated-sources/r -F target/resources.ap_
