#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): puts the classes of the AARs on the class path and makes R.

1. Unzips each AAR that maven-dependency-plugin copied to target/aar/{main,test}; its classes.jar and libs/*.jar
   go into target/classes (test AARs into target/test-classes).
2. Rewrites what Debian's aapt (API 29) rejects in the libraries' res/ (see README).
3. Runs aapt on src/main/res plus the libraries' res/: R for the app, target/resources.ap_ for Robolectric.
4. Writes an R class for each library package with only the symbols of its own R.txt, valued from the app's R.txt.
5. Writes Robolectric's test_config.properties.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

base = os.path.abspath(sys.argv[1])
target = os.path.abspath(sys.argv[2])
gen = os.path.join(target, 'generated-sources', 'r')
APP = 'com.app.infoligaindonesia'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def unpack(scope, classes):
    libs = []
    for aar in sorted(glob.glob(os.path.join(target, 'aar', scope, '*.aar'))):
        out = os.path.join(target, 'aar-x', scope, os.path.basename(aar)[:-4])
        if not os.path.isdir(out):
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
            fix_res(os.path.join(out, 'res'))
        for jar in [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar')):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes, [n for n in z.namelist() if not n.startswith('META-INF/versions/')])
        libs.append(out)
    return libs


def fix_res(res):
    if not os.path.isdir(res):
        return
    for d in os.listdir(res):
        m = re.search(r'-v(\d+)', d)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(res, d))
    files = glob.glob(os.path.join(res, '*', '*.xml'))
    texts = {f: open(f, encoding='utf-8').read() for f in files}
    macros = {}
    for t in texts.values():
        macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', t))
    for f, t in texts.items():
        folder = os.path.basename(os.path.dirname(f))
        t = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', t)
        t = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], t)
        t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
        t = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', t)
        t = re.sub(r'<attr [^>]*name="android:[^"]+"[^>]*>', lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), t)
        t = re.sub(r'<attr name="android:lStar"\s*/>', '<attr name="android_lStar" format="float"/>', t)
        if folder.startswith('color'):
            t = re.sub(r'\s*android:lStar="[^"]*"', '', t)
        if folder.startswith('layout'):
            t = t.replace('"@id/', '"@+id/')
        if t != texts[f]:
            open(f, 'w', encoding='utf-8').write(t)


def package_of(lib):
    manifest = os.path.join(lib, 'AndroidManifest.xml')
    m = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read()) if os.path.exists(manifest) else None
    return m.group(1) if m else None


def symbols(path):
    """R.txt lines: 'int type name value' or 'int[] styleable name { values }'."""
    out = {}
    for line in open(path, encoding='utf-8'):
        parts = line.split(None, 3)
        if len(parts) == 4:
            out[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return out


def write_lib_r(lib, app_symbols):
    pkg = package_of(lib)
    rtxt = os.path.join(lib, 'R.txt')
    if not pkg or pkg == APP or not os.path.exists(rtxt):
        return
    types = {}
    for (kind, name), (jtype, _) in symbols(rtxt).items():
        if (kind, name) in app_symbols:
            types.setdefault(kind, []).append((jtype, name, app_symbols[(kind, name)][1]))
    d = os.path.join(gen, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.java'), 'w') as f:
        f.write('package %s;\n\npublic final class R {\n' % pkg)
        for kind in sorted(types):
            f.write('    public static final class %s {\n' % kind)
            for jtype, name, value in sorted(types[kind], key=lambda x: x[1]):
                f.write('        public static %s %s = %s;\n' % (jtype, name, value.replace('{', 'new int[] {')
                                                             if jtype == 'int[]' else value))
            f.write('    }\n')
        f.write('}\n')


def main():
    classes = os.path.join(target, 'classes')
    test_classes = os.path.join(target, 'test-classes')
    main_libs = unpack('main', classes)
    unpack('test', test_classes)
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    os.makedirs(os.path.join(target, 'r-txt'), exist_ok=True)
    manifest = os.path.join(base, 'src', 'main', 'AndroidManifest.xml')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest]
    app_res = os.path.join(base, 'src', 'main', 'res')
    if os.path.isdir(app_res):
        cmd += ['-S', app_res]
    app_assets = os.path.join(base, 'src', 'main', 'assets')
    if os.path.isdir(app_assets):
        cmd += ['-A', app_assets]
    for lib in main_libs:
        if os.path.isdir(os.path.join(lib, 'res')) and os.listdir(os.path.join(lib, 'res')):
            cmd += ['-S', os.path.join(lib, 'res')]
    apk = os.path.join(target, 'resources.ap_')
    cmd += ['-I', FRAMEWORK, '-J', gen, '--output-text-symbols', os.path.join(target, 'r-txt'), '-F', apk]
    subprocess.run(cmd, check=True)
    app_symbols = symbols(os.path.join(target, 'r-txt', 'R.txt'))
    for lib in main_libs:
        write_lib_r(lib, app_symbols)
    config = os.path.join(test_classes, 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n'
                % (apk, manifest, APP))


main()
