#!/usr/bin/env python3
"""Build step run by build/libs/pom.xml (working directory: the project root).

1. Unpacks the served AARs that Maven copied to target/libs/deps: classes.jar and libs/*.jar go into one jar,
   target/libs/android-libs.jar (with the plain jars beside them; androidx.test, which Robolectric runs on, goes to
   target/libs/test-libs.jar), keeping META-INF/*.kotlin_module; res/ goes to
   target/libs/res/<aar> so that aapt links it.
2. Runs Debian's aapt over src/main/AndroidManifest.xml, src/main/res and the AARs' res: R.java for the app package,
   for every other R package that the code imports (build/r_packages.txt) and for the AARs' packages, plus
   target/libs/resources.ap_ and com/android/tools/test_config.properties for Robolectric.
3. Runs protoc 3.5.1 (--javanano_out) over src/main/proto into target/generated-sources/proto.
4. Builds the empty native stand-in (stubs/native) under each name of build/native_libs.txt into target/libs/native.
`unpack.py sources` (run by build/app/pom.xml, which holds the two lists it reads) lays target/generated-sources/app and .../stubs: a link for
each folder and file of the app's source list (paths under src/main/java) and of the stand-ins' list (paths under
stubs/), so that kotlinc and javac compile just those.
"""
import io, os, re, shutil, subprocess, sys, zipfile

ROOT = os.getcwd()
T = os.path.join(ROOT, 'target', 'libs')
DEPS = os.path.join(T, 'deps')
RES = os.path.join(T, 'res')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.lorranex.renlera'


def generated(name):
    """A folder of target/generated-sources."""
    return os.path.join(ROOT, 'target', 'generated-sources', name)


def merge(data_zip, out, seen):
    """Copies the entries of one jar into out: folders, signatures and the manifest skipped, the first copy wins."""
    for info in data_zip.infolist():
        name = info.filename
        if name.endswith('/') or name in seen or name == 'META-INF/MANIFEST.MF' or \
                re.match(r'META-INF/.*\.(SF|RSA|DSA)$', name):
            continue
        seen.add(name)
        out.writestr(info, data_zip.read(name))


def framework_attrs():
    out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r'spec resource 0x[0-9a-f]+ android:attr/(\w+)', out))


def unpack():
    known = framework_attrs()
    unknown = lambda m: b'' if m.group(1).decode() not in known else m.group(0)
    shutil.rmtree(RES, ignore_errors=True)
    os.makedirs(RES)
    packages, seen = [], set()
    main = zipfile.ZipFile(os.path.join(T, 'android-libs.jar.tmp'), 'w', zipfile.ZIP_DEFLATED)
    test = zipfile.ZipFile(os.path.join(T, 'test-libs.jar.tmp'), 'w', zipfile.ZIP_DEFLATED)

    for f in sorted(os.listdir(DEPS)):
        path = os.path.join(DEPS, f)
        out = test if f.startswith('androidx.test.') else main
        if f.endswith('.jar'):
            with zipfile.ZipFile(path) as z:
                merge(z, out, seen)
        elif f.endswith('.aar'):
            base = f[:-4]
            with zipfile.ZipFile(path) as aar:
                for name in aar.namelist():
                    if name == 'classes.jar' or re.match(r'libs/[^/]+\.jar$', name):
                        with zipfile.ZipFile(io.BytesIO(aar.read(name))) as z:
                            merge(z, out, seen)
                res = [n for n in aar.namelist() if n.startswith('res/') and not n.endswith('/')]
                m = re.search(rb'package="([^"]+)"', aar.read('AndroidManifest.xml'))
                package = m.group(1).decode() if m else None
                if res and package:
                    packages.append(package)
                # the support library's resources are the same as AndroidX's: its packages get an R, its res is not linked
                if res and package and not package.startswith(('android.support.', 'android.arch.')):
                    for n in res:
                        dest = os.path.join(RES, base, n)
                        os.makedirs(os.path.dirname(dest), exist_ok=True)
                        data = aar.read(n)
                        if n.endswith('.xml'):  # Debian's aapt knows no <id> shorthand
                            data = re.sub(rb'<id name="([^"]+)"\s*/>', rb'<item name="\1" type="id"/>', data)
                            # nor a format on a framework attribute, nor an id used before the layout declares it
                            data = re.sub(rb'<attr format="[^"]*" name="(android:[^"]+)"', rb'<attr name="\1"', data)
                            # Debian's framework-res is API 29: attributes of later APIs can't be linked
                            data = re.sub(rb'<attr name="android:(\w+)"\s*/>', unknown, data)
                            if '/layout' in n:
                                data = data.replace(b'"@id/', b'"@+id/')
                        with open(dest, 'wb') as o:
                            o.write(data)
    for z, name in ((main, 'android-libs.jar'), (test, 'test-libs.jar')):
        z.close()
        os.replace(os.path.join(T, name + '.tmp'), os.path.join(T, name))
    return packages


# Framework attributes newer than Debian's framework-res (API 29) that AAR code reads from its R:
# styleable -> [(attr, id)]. Robolectric's framework (SDK 35) has them.
LATER_ATTRS = {'ColorStateListItem': [('lStar', 0x0101063f)]}


def add_later_framework_attrs(gen):
    for dirpath, _, files in os.walk(gen):
        for f in files:
            path = os.path.join(dirpath, f)
            with open(path) as r:
                text = original = r.read()
            for styleable, attrs in LATER_ATTRS.items():
                m = re.search(r'(public static final int\[\] %s = \{)([^}]*)(\})' % styleable, text)
                if not m:
                    continue
                old = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', m.group(2))]
                new = sorted(old + [i for a, i in attrs if i not in old])
                index = lambda mm: '%s = %d;' % (mm.group(1), new.index(old[int(mm.group(2))]))
                text = re.sub(r'(public static final int %s_\w+) = (\d+);' % styleable, index, text)
                text = text[:m.start()] + m.group(1) + ' ' + ', '.join('0x%08x' % i for i in new) + ' ' + m.group(3) + text[m.end():]
                decl = text.index('public static final int[] %s = ' % styleable)
                text = text[:decl] + ''.join('public static final int %s_android_%s = %d;\n        ' % (styleable, a, new.index(i))
                                             for a, i in attrs) + text[decl:]
            if text != original:
                with open(path, 'w') as w:
                    w.write(text)


def aapt(aar_packages):
    gen = generated('r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    with open(os.path.join(ROOT, 'build', 'r_packages.txt')) as f:
        extra = [l.strip() for l in f if l.strip() and not l.startswith('#')]
    extra = sorted(set(extra + aar_packages) - {APP_PACKAGE})
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', 'src/main/AndroidManifest.xml', '-I', FRAMEWORK, '-J', gen,
           '-F', os.path.join(T, 'resources.ap_'), '--extra-packages', ':'.join(extra), '-S', 'src/main/res']
    for d in sorted(os.listdir(RES)):
        cmd += ['-S', os.path.join(RES, d, 'res')]
    if os.path.isdir('src/main/assets'):
        cmd += ['-A', 'src/main/assets']
    subprocess.run(cmd, check=True)
    add_later_framework_attrs(gen)
    cfg = os.path.join(T, 'test-config', 'com', 'android', 'tools')
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % os.path.join(ROOT, 'src/main/AndroidManifest.xml'))
        f.write('android_resource_apk=%s\n' % os.path.join(T, 'resources.ap_'))
        f.write('android_merged_assets=%s\n' % os.path.join(ROOT, 'src/main/assets'))
        f.write('android_custom_package=%s\n' % APP_PACKAGE)


def protoc():
    gen = generated('proto')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    exe = os.path.join(T, 'protoc', 'protoc.exe')
    os.chmod(exe, 0o755)
    src = os.path.join(ROOT, 'src', 'main', 'proto')
    protos = [os.path.join(d, f) for d, _, fs in os.walk(src) for f in fs if f.endswith('.proto')]
    # src/main/proto-import: schemas of classes the tree already holds, for imports only (not generated)
    imports = os.path.join(ROOT, 'src', 'main', 'proto-import')
    if protos:
        subprocess.run([exe, '-I' + src, '-I' + imports, '--javanano_out=' + gen] + sorted(protos), check=True)


def sources(listed, folder, name):
    farm = generated(name)
    shutil.rmtree(farm, ignore_errors=True)
    os.makedirs(farm)
    for path in listed.split():
        real = os.path.join(ROOT, folder, path)
        if not os.path.exists(real):
            raise SystemExit('not in %s: %s' % (folder, path))
        link = os.path.join(farm, path)
        os.makedirs(os.path.dirname(link), exist_ok=True)
        os.symlink(real, link)


def apt():
    """Joins room-compiler and the jars it needs into one jar for kapt's processor path, kotlin-stdlib first."""
    folder = os.path.join(T, 'apt')
    jars = sorted(os.listdir(folder), key=lambda f: (not f.startswith('kotlin-stdlib-1.'), f))
    seen = set()
    with zipfile.ZipFile(os.path.join(T, 'room-compiler-all.jar'), 'w', zipfile.ZIP_DEFLATED) as out:
        for f in jars:
            with zipfile.ZipFile(os.path.join(folder, f)) as z:
                merge(z, out, seen)


def kapt_given():
    """Room writes a _Impl for each database; where the tree holds one, that one is built and Room's is dropped."""
    gen = generated('kapt')
    for d, _, fs in os.walk(gen):
        for f in fs:
            rel = os.path.relpath(os.path.join(d, f), gen)
            if os.path.exists(os.path.join(generated('app'), rel)):
                os.remove(os.path.join(d, f))


def native():
    out = os.path.join(T, 'native')
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(ROOT, 'build', 'native_libs.txt')) as f:
        names = [l.strip() for l in f if l.strip() and not l.startswith('#')]
    first = os.path.join(out, 'lib%s.so' % names[0])
    subprocess.run(['cc', '-shared', '-fPIC', '-o', first, os.path.join(ROOT, 'stubs', 'native', 'standin.c')], check=True)
    for name in names[1:]:
        shutil.copyfile(first, os.path.join(out, 'lib%s.so' % name))


if __name__ == '__main__':
    if sys.argv[1:2] == ['apt']:
        apt()
    elif sys.argv[1:2] == ['kapt']:
        kapt_given()
    elif sys.argv[1:2] == ['sources']:  # the lists are too long for one argument: read them from the pom
        shutil.rmtree(generated('kapt'), ignore_errors=True)
        with open(os.path.join(ROOT, 'build', 'app', 'pom.xml')) as f:
            pom = f.read()
        sources(re.search(r'<app.sources>(.*?)</app.sources>', pom, re.S).group(1), os.path.join('src', 'main', 'java'), 'app')
        sources(re.search(r'<stub.sources>(.*?)</stub.sources>', pom, re.S).group(1), 'stubs', 'stubs')
    else:
        aapt(unpack())
        protoc()
        native()
