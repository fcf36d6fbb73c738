# Installs what the build needs, builds the app and runs its test.
set -e
which aapt || { apt-get update; apt-get install -y aapt; }
npm i --prefix . --no-save @capacitor/android@8.6.0
C=node_modules/@capacitor/android/capacitor/src/main B=build
mvn dependency:copy -Dartifact=org.apache.ivy:ivy:2.5.3 -DoutputDirectory=$B
java -jar $B/ivy-2.5.3.jar -ivy ivy.xml -retrieve "$B/[artifact]-[revision].[ext]" -types jar aar bundle
for a in $B/*.aar; do
  d=${a%.aar}; unzip -qo $a -d $d; mv $d/classes.jar $d.jar
  P+=$(grep -o 'package="[^"]*' $d/AndroidManifest.xml | cut -c10-):
done
sed -i 's/<id /<item type="id" /' $B/*/res/values/values.xml
mkdir -p $B/assets $B/gen $B/classes/com/android/tools
cp -r src/main/assets/. $C/assets/native-bridge.js $B/assets
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S $C/res \
  $(ls -d $B/*/res | sed 's/^/-S /') -I $B/android-all-*.jar --custom-package com.getcapacitor.android --extra-packages $P -J $B/gen -F $B/app.apk -A $B/assets
printf "android_resource_apk=$B/app.apk\nandroid_merged_manifest=src/main/AndroidManifest.xml" > $B/classes/com/android/tools/test_config.properties
javac -d $B/classes -cp "$B/*" $(find src $C/java $B/gen -name '*.java')
java -cp "$B/classes:$B/*" org.junit.runner.JUnitCore com.garsalia.app.MainActivityTest
