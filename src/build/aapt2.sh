#!/usr/bin/env bash
# Android resources and AAR classes for a Maven build, without Gradle or the Android SDK (aapt2).
# Called by maven-antrun-plugin in the generate-sources phase, after dependency:list wrote
#   target/aar-list.txt       compile-scope AARs, in pom declaration order, with absolute paths
#   target/test-aar-list.txt  test-scope AARs (androidx.test:monitor, espresso-idling-resource)
# Produces
#   target/aars/<g>/<a>/<v>/         each AAR unpacked, plus res.flat.zip (aapt2 compile of its res/)
#   target/classes/                  classes.jar (+ libs/*.jar) of every compile AAR
#   target/test-aar-classes/         the same for test AARs (a surefire additionalClasspathElement)
#   target/app-res.flat.zip          aapt2 compile of src/main/res
#   target/generated-sources/r/      R.java for the app and for every AAR package that has resources
#   target/resources.ap_             binary manifest + resources.arsc + res/ + assets/ (Robolectric reads it)
#   target/R.txt                     aapt2's symbol table
# Needs: aapt2 and framework-res.apk (apt-get install -y aapt android-framework-res), a JDK (jar),
# unzip if present (faster).
set -euo pipefail
basedir="$1"; target="${2:-$basedir/target}"
framework="${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
command -v aapt2 >/dev/null || { echo "aapt2 not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework not found: apt-get install -y android-framework-res" >&2; exit 1; }

extract() {  # $1 zip, $2 dest dir
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}
# "   g:a:aar:v:scope:/abs/x.aar" -> "g a v /abs/x.aar"
aars() { [ -f "$1" ] || return 0; sed -n 's/^ *\([^ :]*\):\([^ :]*\):aar:\([^ :]*\):[a-z]*:\(.*\.aar\).*$/\1 \2 \3 \4/p' "$1"; }
aar_dir() { echo "$target/aars/${1//.//}/$2/$3"; }
has_res() { [ -d "$1/res" ] && [ -n "$(ls -A "$1/res")" ]; }

# 1. unpack AARs and their classes and compile their res, again only when the AAR lists changed
stamp="$(cat "$target/aar-list.txt" "$target/test-aar-list.txt" 2>/dev/null | cksum)"
if [ "$(cat "$target/aars/.stamp" 2>/dev/null)" != "$stamp" ]; then
  # stale classes of a former AAR set must not stay behind: start target/classes afresh
  rm -rf "$target/aars" "$target/classes" "$target/test-aar-classes"
  unpack() {  # $1 list, $2 class dir
    aars "$1" | while read -r g a v path; do
      dir=$(aar_dir "$g" "$a" "$v")
      extract "$path" "$dir"
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then extract "$jar" "$2"; fi
      done
      # AAR res never changes for a given version: compile it once, here
      if has_res "$dir"; then aapt2 compile --dir "$dir/res" -o "$dir/res.flat.zip"; fi
    done
  }
  unpack "$target/aar-list.txt" "$target/classes"
  unpack "$target/test-aar-list.txt" "$target/test-aar-classes"
  echo "$stamp" > "$target/aars/.stamp"
fi

# 2. aapt2 link. -R is an overlay: "the last conflicting resource given takes precedence".
#    The pom lists a library before the libraries it depends on, so the AARs go in reverse pom
#    order (dependencies first) and the app's own res last, so that the app overrides libraries
#    and a library overrides its dependencies (as with aapt v1's left-to-right -S order).
lib_args=()
packages=()
while read -r g a v path; do
  dir=$(aar_dir "$g" "$a" "$v")
  if [ -f "$dir/res.flat.zip" ]; then
    lib_args=(-R "$dir/res.flat.zip" "${lib_args[@]}")
    # an R class for every package whose classes read their own R
    if [ -s "$dir/R.txt" ]; then
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  fi
done < <(aars "$target/aar-list.txt")

rm -f "$target/app-res.flat.zip"
aapt2 compile --dir "$basedir/src/main/res" -o "$target/app-res.flat.zip"

packages=(com.weldavel.telvozo "${packages[@]}")
extra=$(IFS=:; echo "${packages[*]}")
assets=()
if [ -d "$basedir/src/main/assets" ]; then assets=(-A "$basedir/src/main/assets"); fi
rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
set -x
aapt2 link --auto-add-overlay \
  --manifest "$basedir/src/main/AndroidManifest.xml" \
  -I "$framework" \
  "${lib_args[@]}" -R "$target/app-res.flat.zip" \
  "${assets[@]}" \
  --extra-packages "$extra" \
  --java "$target/generated-sources/r" \
  --output-text-symbols "$target/R.txt" \
  -o "$target/resources.ap_"
