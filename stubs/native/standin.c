/* Stand-in for the program's native libraries (yyshellv2, yylog, hydra, ...: not to be had): an empty shared
   library that build/unpack.py builds once under each name in build/native_libs.txt, so that
   System.loadLibrary succeeds; the native methods themselves stay unbound, except those of the IM SDK's
   engine (libcore), whose plain stand-in is core.c, and those of the transvod downloader's engine
   (libtransvod), whose stand-in is transvod.c. */
int native_standin(void) { return 0; }

#include "core.c"
#include "transvod.c"
