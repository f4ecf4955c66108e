#!/bin/bash
# Builds resources, R and view bindings, then runs mvn "$@" with the backend's stand-in.
set -e
A=target/aar
mkdir -p target/gen
[ -f $A/done ] || {
  for d in androidx.{appcompat:appcompat-resources:1.3.1,arch.core:core-runtime:2.1.0,test:monitor:1.8.0}:aar \
    androidx.lifecycle:lifecycle-{runtime,viewmodel,viewmodel-savedstate,livedata-core}:2.3.1:aar \
    androidx.{lifecycle:lifecycle-common:2.3.1,arch.core:core-common:2.1.0,collection:collection:1.1.0} \
    com.google.android.material:material:1.2.1:aar $(for a in appcompat:1.3.1 core:1.5.0 fragment:1.3.6 \
    activity:1.2.4 savedstate:1.1.0 recyclerview:1.1.0 coordinatorlayout:1.1.0 customview:1.1.0 \
    cardview:1.0.0 loader:1.0.0 vectordrawable:1.1.0; do echo androidx.${a%%:*}:$a:aar; done); do
    mvn -q dependency:copy -Dartifact=$d -DoutputDirectory=$A
  done
  for f in $A/*.jar; do unzip -qo $f -d target/classes; done
  for f in $A/*.aar; do unzip -qo $f -d ${f%.aar}; unzip -qo ${f%.aar}/classes.jar -d target/classes; done
  sed -i 's/<id name=/<item type="id" name=/' $A/*/res/values/values.xml
  touch $A/done
}
for r in $A/*/res; do
  S="$S -S $r"
  P="$P:$(grep -o 'package="[^"]*' ${r%res}AndroidManifest.xml | cut -c10-)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages co.belvirex.app.search$P \
  -J target/gen -F target/app.apk
javac -d target/classes $(find target/gen -name R.java)
# A view binding per layout, in the package its first line names.
for l in src/main/res/layout/*.xml; do
  n=$(basename $l .xml) c=$(sed -r 's/(^|_)(.)/\U\2/g' <<< $n)Binding
  sed -nr "1s/<!-- (.*) -->/package \1.databinding\nimport android.view.*\nimport android.widget.*\n\
import co.belvirex.app.R\nclass $c(val root: View) {/p
    s/^ *<([A-Za-z.]+) android:id=\"@\+id\/(\w+)\".*/    val \2 = root.findViewById<\1>(R.id.\2)!!/p
    \$s/.*/    companion object { fun inflate(inflater: LayoutInflater, parent: ViewGroup?, \
attachToParent: Boolean) = $c(inflater.inflate(R.layout.$n, parent, attachToParent)) } }/p" \
    $l > target/gen/$c.kt
done
python3 -m http.server 8765 -d stubs/api &> /dev/null &
trap "kill $!" EXIT
mvn "$@"
