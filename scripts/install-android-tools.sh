#!/bin/sh
# Installs Debian's aapt and the API 29 framework resources that the build links against.
set -e
[ -x /usr/bin/aapt ] && [ -f /usr/share/android-framework-res/framework-res.apk ] && exit 0
SUDO=""; [ "$(id -u)" = 0 ] || SUDO=sudo
$SUDO apt-get update -qq
$SUDO apt-get install -y -qq aapt android-framework-res
