#!/usr/bin/env bash
# Builds HouseFull2 when needed and starts it in MicroEmulator's window on the project's 360x640 device.
set -e
cd "$(dirname "$0")"
mvn -q -B -DskipTests package dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
exec java -cp "target/housefull2.jar:$(cat target/classpath.txt)" org.microemu.app.Main --device device/device.xml HouseFull2
