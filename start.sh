#!/usr/bin/env bash
# Starts MPhoto on the MicroEmulator phone, from the MIDlet jar with the attributes of its JAD.
# Build first: mvn -B package. MPHOTO_EMULATOR=org.microemu.app.Headless runs it without a display.
cd "$(dirname "$0")" || exit 1
exec java -cp "target/MPhoto-stubs.jar:target/lib/*" "${MPHOTO_EMULATOR:-org.microemu.app.Main}" \
    --appclasspath target/MPhoto.jar PhotoBucketMIDlet --propertiesjad target/MPhoto.jad
