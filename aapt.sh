#!/usr/bin/env bash
# Run by the build (pom.xml, generate-sources): unpacks the AARs Maven copied to target/aar, puts
# their classes on the class path (target/classes), makes every R and the resource table (.ap_)
# with Debian's aapt, and tells Robolectric where they are.
set -e
t=target
mkdir -p $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res='' pkgs=com.dorvevia
for f in $t/aar/*.aar; do
	d=${f%.aar}
	unzip -qo $f -d $d
	[ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $t/classes -x 'META-INF/*' || [ $? -eq 11 ]
	if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then
		res="$res -S $d/res"
		pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
	fi
done
aapt package -f -m -J $t/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $res -A src/main/assets \
	--auto-add-overlay --extra-packages $pkgs -I "$1" -F $t/app.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_custom_package=com.dorvevia.project\n' \
	$PWD/$t/app.ap_ $PWD/src/main/AndroidManifest.xml $PWD/src/main/assets > $t/test-classes/com/android/tools/test_config.properties
