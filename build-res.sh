#!/usr/bin/env bash
# Unpacks the support AARs into target/classes and makes R (the app's and the AARs') with aapt.
set -eu
t=target
rm -rf $t/aar-x $t/r && mkdir -p $t/aar-x $t/r $t/classes $t/test-classes/com/android/tools
res=() pkgs=()
for a in $t/aar/*.aar; do
  d=$t/aar-x/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
  fi
done
m=src/main/AndroidManifest.xml
aapt package -f -m --auto-add-overlay -M $m -S src/main/res "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $t/r -F $t/app.ap_
javac --release 8 -nowarn -d $t/classes $(find $t/r -name '*.java')
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n' \
  "$PWD/$t/app.ap_" "$PWD/$m" "$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $m)" > $t/test-classes/com/android/tools/test_config.properties
