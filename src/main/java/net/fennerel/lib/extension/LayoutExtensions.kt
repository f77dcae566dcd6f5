package net.fennerel.lib.extension
