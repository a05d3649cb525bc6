#!/bin/bash
# Build step run by Maven: unpacks the AARs, makes R and resources.ap_ with Debian's aapt, and writes the panel's key store, hosts file and Robolectric's config.
set -e
t=$PWD/target
rm -rf $t/aar $t/gen
mkdir -p $t/aar $t/classes $t/gen $t/test-classes/com/android/tools
res=""; pkgs=""
for a in $t/aars/*.aar; do
  d=$t/aar/$(basename $a .aar)
  unzip -qo $a -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $t/classes
  if [ -d $d/res ]; then
    grep -rl '<id name=' $d/res | xargs -r sed -i 's/<id name=/<item type="id" name=/g'
    res="$res -S $d/res"
    pkgs="$pkgs:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res $res --extra-packages ${pkgs#:} -J $t/gen -F $t/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.lanmelin.vpn\n' \
  $PWD/src/main/AndroidManifest.xml $t/resources.ap_ > $t/test-classes/com/android/tools/test_config.properties
echo "127.0.0.1 vpnpanel.example localhost" > $t/hosts
[ -f $t/panel.jks ] || keytool -genkeypair -storetype JKS -keystore $t/panel.jks -storepass changeit -keypass changeit \
  -alias panel -keyalg RSA -dname CN=vpnpanel.example -ext san=dns:vpnpanel.example -validity 3650 2>/dev/null
