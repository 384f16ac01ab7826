#!/usr/bin/env bash
# Links the app's resources with those of its AARs through Debian's aapt: R.java for the app and for
# each AAR package, and the resource apk that Robolectric loads. The AARs' classes go into the
# output folder, so that they are on the compile and test class paths.
set -euo pipefail
framework=$1
top=$(pwd)
aars=$top/target/aar
res=(-S src/main/res)
packages=()
mkdir -p target/classes target/generated-sources/r target/test-classes/com/android/tools
for file in "$aars"/*.aar; do
    dir=${file%.aar}
    mkdir -p "$dir" && (cd "$dir" && unzip -qo "$file")
    if [ -f "$dir/classes.jar" ]; then
        (cd target/classes && jar xf "$dir/classes.jar")
    fi
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
    fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
rm -rf target/classes/META-INF
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -I "$framework" \
    -J target/generated-sources/r --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F target/resources.apk
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$top/target/resources.apk
android_custom_package=com.fast.scanner.document.pdf.scanner.app
PROPS
