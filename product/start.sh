#!/bin/sh
# Starts the program from the plugins folder that `mvn -B verify` assembles in product/target.
#   product/start.sh [-application ID] [program arguments]
# SYMPHONY_DATA (workspace) and SYMPHONY_CONFIG (configuration area) may point elsewhere;
# SYMPHONY_PLUGINS adds a folder whose bundles run with the program. The office started is the
# launcher stand-in stubs/office (set in com.ibm.symphony.core at build time); the program argument
# -editorhomepath=<url> names another office home, whose program/soffice.bin is started.
# rcp.home is the mail client's framework folder: the stand-in stubs/mail (the mail program that
# Send by mail starts) unless SYMPHONY_VMARGS gives another -Drcp.home.
here=$(cd "$(dirname "$0")" && pwd)
plugins="$here/target/plugins"
config="${SYMPHONY_CONFIG:-$here/target/configuration}"
data="${SYMPHONY_DATA:-$HOME/.symphony/workspace}"
app=com.ibm.rcp.platform.application
if [ "$1" = "-application" ]; then app="$2"; shift 2; fi

mkdir -p "$config"
bundles=""
for jar in "$plugins"/*.jar ${SYMPHONY_PLUGINS:+"$SYMPHONY_PLUGINS"/*.jar}; do
  case "$(basename "$jar")" in
    org.eclipse.osgi-*|org.eclipse.equinox.launcher-*) continue ;;
    org.eclipse.equinox.common-*|org.apache.felix.scr-*|org.eclipse.equinox.event-*) flag="@2:start" ;;
    org.eclipse.core.runtime-*|com.ibm.symphony.core-*) flag="@start" ;;
    *) flag="" ;;
  esac
  bundles="$bundles${bundles:+,}reference:file:$jar$flag"
done
# osgi.checkConfiguration: the extension registry's cache of an earlier start counts only for the
# same bundles, so a changed SYMPHONY_PLUGINS brings its extensions in (-clean leaves that cache).
cat > "$config/config.ini" <<INI
osgi.framework=file:$(ls "$plugins"/org.eclipse.osgi-*.jar)
osgi.bundles=$bundles
osgi.bundles.defaultStartLevel=4
osgi.configuration.cascaded=false
osgi.checkConfiguration=true
eclipse.product=com.ibm.symphony.standard.branding.symphony
INI
# Exit code 23: the program asks to be restarted (as after a language or feature change).
while :; do
  java -Djava.library.path=/usr/lib/libreoffice/program -DSYMPHONY_SAL_USE_VCLPLUGIN=gen \
    -Drcp.home="$here/../stubs/mail/framework" ${SYMPHONY_VMARGS:-} \
    -jar "$(ls "$plugins"/org.eclipse.equinox.launcher-*.jar)" \
    -configuration "$config" -data "$data" -consoleLog -clean -application "$app" "$@"
  code=$?
  [ $code -eq 23 ] || exit $code
done
