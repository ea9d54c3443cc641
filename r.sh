mvn -q dependency:copy-dependencies -DincludeTypes=aar -Dmdep.prependGroupId=true
cd target
for a in dependency/*.aar;do d=${a%.aar};unzip -qo $a -d $d;unzip -qo $d/classes.jar -d classes;[ -d $d/res/values ]&&S="$S -S $d/res"&&P=$P:`grep -Po 'package="\K[^"]+' $d/AndroidManifest.xml`;done
rm -rf r;cp -r ../stubs r
aapt p -fm --auto-add-overlay -M ../src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res$S -A ../src/main/assets -J r --extra-packages ${P#:} -F app.apk
