#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin): unpacks the AARs that maven-dependency-plugin copied
# into target/aar-files, puts their classes on the class paths, and links the app's resources and
# theirs with Debian's aapt into target/resources.ap_, with the R sources in target/generated-sources/r.
set -euo pipefail
cd "$(dirname "$0")/target"
rm -rf aar generated-sources/r ids-res
mkdir -p aar classes test-classes generated-sources/r ids-res/values
res=() packages=()
for file in aar-files/*/*.aar; do
    dir=aar/$(basename "$file" .aar)
    unzip -qo "$file" -d "$dir"
    out=classes
    # Robolectric's own AARs belong on the test class path only
    case $dir in aar/monitor-*|aar/espresso-*) out=test-classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    if [ "$out" = classes ] && [ -n "$(ls "$dir"/res 2>/dev/null)" ]; then
        # rewrites that aapt v1 needs to accept the AARs' resources
        find "$dir"/res -path '*/values*' -name '*.xml' -exec sed -i \
            -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
            -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
            -e 's#\(<attr name="android:[^"]*"\) format="[^"]*"#\1#g' {} +
        res+=(-S "$dir"/res)
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir"/AndroidManifest.xml | head -n 1)")
    fi
done
# every id that a resource declares with @+id, declared up front so that earlier @id references resolve
{
    echo '<resources>'
    grep -rhoI '@+id/[A-Za-z0-9_]*' ../src/main/res aar/*/res | sort -u | sed 's#@+id/\(.*\)#<item type="id" name="\1"/>#'
    echo '</resources>'
} > ids-res/values/ids.xml
aapt package -f --auto-add-overlay -m -J generated-sources/r -M ../src/main/AndroidManifest.xml \
    -S ../src/main/res "${res[@]}" -S ids-res -A ../src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F resources.ap_
