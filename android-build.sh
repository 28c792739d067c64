#!/usr/bin/env bash
# Build step run by Maven (antrun, generate-sources): unpacks the AAR dependencies onto the class
# paths, makes R and the resource apk with aapt, installs the server stand-in's packages and builds
# the native-lib stand-in with gcc.
# Env: T (build directory), FRAMEWORK_RES (framework-res.apk), JDK (java.home).
set -euo pipefail
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/native"
unpack() { # $1 aar, $2 class folder; resources of the app's own AARs only
  local d="$T/aar/$(basename "$1" .aar)"
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$1" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$2"
  done
  if [ "$2" = "$T/classes" ] && [ -d "$d/res" ]; then
    RES+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
  return 0
}
RES=(); PKGS=()
for a in "$T"/aar-deps/*.aar; do unpack "$a" "$T/classes"; done
for a in "$T"/aar-test-deps/*.aar; do
  [ -f "$T/aar-deps/$(basename "$a")" ] || unpack "$a" "$T/test-classes"
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK_RES" \
  -S src/main/res "${RES[@]}" -A src/main/assets --extra-packages "$EXTRA" \
  -J "$T/generated-sources/r" -F "$T/app.ap_"
if [ -f stubs/server/package.json ] && [ ! -d stubs/server/node_modules ]; then
  npm --prefix stubs/server install --no-audit --no-fund --loglevel=error
fi
gcc -shared -fPIC -I"$JDK/include" -I"$JDK/include/linux" stubs/native/native-lib.c -o "$T/native/libnative-lib.so"
