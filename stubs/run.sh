#!/bin/bash
# Runs a command with the stand-in backend (server.py) up. Makes, if absent, in stubs/.run (ignored
# by git): a self-signed certificate for the backend's three host names, a trust store holding it
# and a hosts file mapping the names to 127.0.0.1; pom.xml hands the last two to the tests' JVM.
# Then starts the server with an empty outbox (stubs/.run/outbox.txt), runs the command, and stops
# the server.  Usage: bash stubs/run.sh COMMAND...
set -e
S=$(cd "$(dirname "$0")" && pwd); R=$S/.run
mkdir -p "$R"
if [ ! -f "$R/truststore.jks" ]; then
    openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj /CN=nft-market.example \
        -addext "subjectAltName=DNS:nft-market.example,DNS:nft-backend.example,DNS:api.example" \
        -keyout "$R/key.pem" -out "$R/cert.pem" 2>/dev/null
    keytool -importcert -noprompt -alias stub -file "$R/cert.pem" -keystore "$R/truststore.jks" \
        -storepass changeit >/dev/null
fi
echo "127.0.0.1 localhost nft-market.example nft-backend.example api.example" > "$R/hosts"
rm -f "$R/outbox.txt"
python3 "$S/server.py" "$R/cert.pem" "$R/key.pem" "$R/outbox.txt" &
trap "kill $!" EXIT
for i in $(seq 50); do (echo > /dev/tcp/127.0.0.1/443) 2>/dev/null && break; sleep 0.2; done
"$@"
