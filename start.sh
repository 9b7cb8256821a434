#!/usr/bin/env bash
# Starts MPhoto on the MicroEmulator phone, from the MIDlet jar with the attributes of its JAD,
# with the Photobucket stand-in of stubs/ as its HTTP proxy. Build first: mvn -B package.
# MPHOTO_EMULATOR=org.microemu.app.Headless runs it without a display.
cd "$(dirname "$0")" || exit 1
port=${MPHOTO_STANDIN_PORT:-18080}
java -cp target/MPhoto-stubs.jar stubs.PhotobucketStandIn "$port" stubs/photobucket.txt "${MPHOTO_STANDIN_DELAY:-800}" &
standin=$!
trap 'kill $standin' EXIT
java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$port" -cp "target/MPhoto-stubs.jar:target/lib/*" \
    "${MPHOTO_EMULATOR:-org.microemu.app.Main}" \
    --appclasspath target/MPhoto.jar PhotoBucketMIDlet --propertiesjad target/MPhoto.jad
