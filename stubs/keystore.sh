#!/bin/bash
# Makes the home cloud stand-in's key (stub-key.jks) and the trust store the app's JVM uses
# (stub-trust.jks) in the folder given, once. Nothing of it is committed.
set -e
out=${1:-target}
mkdir -p "$out"
[ -f "$out/stub-trust.jks" ] && exit 0
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=iot-home.example \
  -ext SAN=dns:iot-home.example,dns:smarthome.example,dns:upload.example,dns:home.villa-service.example,ip:127.0.0.1 \
  -keystore "$out/stub-key.jks" -storepass changeit -keypass changeit -storetype JKS >/dev/null 2>&1
keytool -exportcert -alias stub -keystore "$out/stub-key.jks" -storepass changeit -file "$out/stub.cer" >/dev/null 2>&1
keytool -importcert -noprompt -alias stub -file "$out/stub.cer" -keystore "$out/stub-trust.jks" -storepass changeit -storetype JKS >/dev/null 2>&1
