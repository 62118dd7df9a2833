#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources). Maven puts no AAR on a class path, so this
# unpacks each AAR that maven-dependency-plugin copied to target/aars: its classes go into
# target/classes, its resources are compiled with the app's by Debian's aapt into
# target/resources.ap_ and R classes under target/generated-sources/r. Last it tells Robolectric
# where the manifest and the resources are.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
target=$root/target
unpacked=$target/aar-unpacked
rm -rf "$unpacked" "$target/generated-sources/r"
mkdir -p "$unpacked" "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"

res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
	dir=$unpacked/$(basename "$aar" .aar)
	unzip -q -o "$aar" -d "$dir"
	if [ -f "$dir/classes.jar" ]; then
		unzip -q -o "$dir/classes.jar" -d "$target/classes"
	fi
	if [ -d "$dir/res" ]; then
		# aapt 1 reads neither <id name="x"/> nor the attribute android:lStar (API 31).
		find "$dir/res" -path '*/values*/*.xml' -exec sed -i \
			-e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' \
			-e 's|<attr name="android:lStar"\s*/>|<attr name="android_lStar" format="float"/>|g' {} +
		res_args+=(-S "$dir/res")
	fi
	if [ -s "$dir/R.txt" ]; then
		packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
	fi
done

# --custom-package keeps aapt from writing com/evvito/dummy/R.java over the hand-written one.
extra=$(IFS=:; echo "${packages[*]:1}")
aapt package -f -m --auto-add-overlay \
	-M "$root/src/main/AndroidManifest.xml" \
	-I /usr/share/android-framework-res/framework-res.apk \
	-S "$root/src/main/res" "${res_args[@]}" \
	-J "$target/generated-sources/r" \
	--custom-package "${packages[0]}" --extra-packages "$extra" \
	-F "$target/resources.ap_"

printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
	"$root/src/main/AndroidManifest.xml" "$target/resources.ap_" \
	> "$target/test-classes/com/android/tools/test_config.properties"
