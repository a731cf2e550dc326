#!/usr/bin/env bash
# Unpacks the AARs onto the class path and links src/main/res with their res/ through Debian's aapt:
# R classes for the app and every library package, and target/resources.ap_ for Robolectric.
set -e
t=target; pkg=destiny.video.music.mediaplayer.videoapp.videoplayer
rm -rf $t/libres $t/aar; mkdir -p $t/libres $t/aar $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
S=""; P="com.applovin.sdk:com.applovin.mediation:com.karumi.dexter"
for a in $t/aars/*.aar; do n=$(basename $a .aar); mkdir -p $t/aar/$n
  unzip -qo $a -d $t/aar/$n
  for j in $t/aar/$n/classes.jar $t/aar/$n/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $t/classes -x "META-INF/*"; done; done
for d in $t/aar/*/; do
  n=$(basename $d); p=$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)
  case ":$P:" in *":$p:"*) ;; *) P="$P:$p";; esac
  [ -d $d/res ] && [ -n "$(ls $d/res)" ] && [ $n != support-compat ] || continue
  cp -r $d/res $t/libres/$n; S="$S -S $t/libres/$n"
done
find $t/libres -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
find $t/libres -path '*layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
aapt package -f -m --auto-add-overlay -J $t/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res $S --extra-packages $P $([ -d src/main/assets ] && echo -A src/main/assets) \
  -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$pkg
P
