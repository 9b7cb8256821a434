#!/usr/bin/env bash
# Starts MPhoto on the MicroEmulator phone, from the MIDlet jar with the attributes of its JAD, with
# the Photobucket stand-in of stubs/ as its HTTP proxy and the camera stand-in of stubs/. The phone's
# storage is phone/: its file system's photos folder is phone/.microemulator/filesystem/c/photos/.
# Build first: mvn -B package. MPHOTO_EMULATOR=org.microemu.app.Headless runs it without a display.
cd "$(dirname "$0")" || exit 1
port=${MPHOTO_STANDIN_PORT:-18080}
mkdir -p phone/.microemulator/filesystem/c/photos
java -cp target/MPhoto-stubs.jar stubs.PhotobucketStandIn "$port" stubs/photobucket.txt "${MPHOTO_STANDIN_DELAY:-800}" &
standin=$!
trap 'kill $standin' EXIT
java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$port" -Duser.home="$PWD/phone" \
    -Dfileconn.dir.photos=file:///c/photos/ -Dvideo.snapshot.encodings=encoding=png \
    -cp "target/MPhoto-stubs.jar:target/lib/*" "${MPHOTO_EMULATOR:-org.microemu.app.Main}" \
    --impl org.microemu.cldc.file.FileSystem \
    --appclasspath target/MPhoto.jar PhotoBucketMIDlet --propertiesjad target/MPhoto.jad
