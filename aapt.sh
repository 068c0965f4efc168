#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied to target/aars,
# puts their classes into target/classes, and has Debian's aapt compile src/main/res with their res
# into target/app.ap_ (read by Robolectric) and the libraries' R classes. The app's own R.java and
# androidx.recyclerview's are committed; res/values/public.xml keeps their values.
set -euo pipefail
cd "$(dirname "$0")"
t=target
mkdir -p $t/classes $t/generated-sources/aapt
res=() packages=()
for aar in $t/aars/*.aar; do
  d=${aar%.aar}
  if [ ! -d "$d" ]; then
    unzip -qo "$aar" -d "$d"
    if [ -d "$d/res" ]; then
      # Debian's aapt (v1) reads library res only in its older spellings.
      find "$d/res" -name '*.xml' -exec sed -i -E -e 's/<id name=/<item type="id" name=/g' \
        -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
      find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
    fi
  fi
  if [ -f "$d/classes.jar" ]; then
    unzip -qo "$d/classes.jar" -d $t/classes
  fi
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    case $p in androidx.appcompat|androidx.recyclerview) ;; *) packages+=("$p") ;; esac
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/aapt -F $t/app.ap_ \
  --custom-package androidx.appcompat --extra-packages "$extra"
