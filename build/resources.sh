#!/usr/bin/env bash
# Run by Maven at generate-sources with the build folder (target), after the AARs are copied to
# target/aar: puts each AAR's classes on the class path (target/classes; androidx.test's monitor to
# target/test-libs, for the tests), links the app's and the AARs' resources with aapt2 into the R
# classes and target/resources.ap_, and tells Robolectric where these are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$(realpath -m "${1:-target}")
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar-res $T/generated-sources/r
mkdir -p $T/aar-res $T/classes $T/test-libs $T/generated-sources/r
zips=()
packages=()
for aar in $T/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar-res/$name
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $T/classes || true
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        aapt2 compile --dir "$dir/res" -o "$dir.zip"
        zips+=("$dir.zip")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
unzip -qo $T/test-aar/monitor-*.aar classes.jar -d $T/test-libs && mv $T/test-libs/classes.jar $T/test-libs/monitor.jar
aapt2 compile --dir src/main/res -o $T/app-res.zip
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt2 link -I $FRAMEWORK --manifest src/main/AndroidManifest.xml --auto-add-overlay \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" --java $T/generated-sources/r "${assets[@]}" \
    -o $T/resources.ap_ "${zips[@]}" -R $T/app-res.zip
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<END
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.fenrazo.doctor
END
