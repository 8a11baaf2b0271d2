#!/bin/sh
# Stand-in for the installer runtime's launcher (the host): starts @MAIN@ with the runtime in @RUNTIME@ beside this script.
# Each -J<option> argument is an option of the JVM; the other arguments go to the program.
dir=$(cd "$(dirname "$0")" && pwd)
runtime="$dir/@RUNTIME@"
jvm_options=""
for arg do
  shift
  case "$arg" in
    -J*) jvm_options="$jvm_options '$(printf '%s' "${arg#-J}" | sed "s/'/'\\\\''/g")'" ;;
    *) set -- "$@" "$arg" ;;
  esac
done
java=java
if [ -n "${INSTALL4J_JAVA_HOME:-$JAVA_HOME}" ]; then
  java="${INSTALL4J_JAVA_HOME:-$JAVA_HOME}/bin/java"
fi
eval "exec \"\$java\" $jvm_options -Dinstall4j.runtimeDir=\"\$runtime\" -cp \"\$runtime/i4jruntime.jar\" @MAIN@ \"\$@\""
