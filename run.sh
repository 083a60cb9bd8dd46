#!/usr/bin/env bash
# Builds HouseFull2 when needed and starts it in MicroEmulator's window on the project's 360x640 device,
# with the score server stand-in (stubs/ScoreServer.java) as its HTTP proxy on port SCORE_PORT.
set -e
cd "$(dirname "$0")"
port=${SCORE_PORT:-8642}
mvn -q -B -DskipTests package dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
java stubs/ScoreServer.java "$port" &
trap 'kill $!' EXIT
java -Dhttp.proxyHost=localhost -Dhttp.proxyPort="$port" -cp "target/housefull2.jar:$(cat target/classpath.txt)" \
	org.microemu.app.Main --device device/device.xml HouseFull2
