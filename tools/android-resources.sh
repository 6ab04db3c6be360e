#!/usr/bin/env bash
# Puts the classes of the AARs on the class path and makes R and the resource apk with aapt.
# Run by Maven (exec-maven-plugin, generate-sources) from the project folder; $1 is the app package.
set -euo pipefail
app_package=$1
target=target
framework=/usr/share/android-framework-res/framework-res.apk

unpack() { # $1: list of AAR paths, $2: where their classes go, $3: folder of unpacked AARs
  local n=0
  mkdir -p "$2" "$3"
  for aar in $(tr ':' ' ' < "$1"); do
    n=$((n + 1))
    local dir="$3/$n"
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
    done
    echo "$dir"
  done
}

main_dirs=$(unpack "$target/aars-main.txt" "$target/classes" "$target/aars/main")
main_list=$(tr ':' '\n' < "$target/aars-main.txt")
: > "$target/aars-test-only.txt"
for aar in $(tr ':' ' ' < "$target/aars-test.txt"); do
  grep -qxF "$aar" <<< "$main_list" || printf '%s:' "$aar" >> "$target/aars-test-only.txt"
done
unpack "$target/aars-test-only.txt" "$target/test-classes" "$target/aars/test" > /dev/null

res_args=(-S src/main/res)
packages=()
for dir in $main_dirs; do
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
extra=$(IFS=:; echo "${packages[*]}")

mkdir -p "$target/generated-sources/aapt" "$target/test-classes/com/android/tools"
cp src/main/AndroidManifest.xml "$target/AndroidManifest.xml"
aapt package -f -m --auto-add-overlay -M "$target/AndroidManifest.xml" "${res_args[@]}" \
  -A src/main/assets -I "$framework" --extra-packages "$extra" \
  -J "$target/generated-sources/aapt" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/$target/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.ap_
android_custom_package=$app_package
PROPS
