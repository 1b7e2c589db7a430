"""Packages src/main/res, src/main/assets and the AARs' res with Debian's aapt (v1) against API 29's framework-res.

aapt v1 cannot read some things newer AARs use; each has a plain rewrite on copies of the AAR res folders.
The generated R classes of the libraries go to target/generated-sources/r; the app keeps its own R.java.
"""
import os, re, shutil, subprocess, glob

T = 'target'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
LSTAR = '0x01010647'
OUT_RES = os.path.join(T, 'aars', 'res')
GEN = os.path.join(T, 'generated-sources', 'r')


def aar_dirs():
    for d in sorted(glob.glob(os.path.join(T, 'aars', 'x', '*'))):
        if os.path.isdir(os.path.join(d, 'res')) or os.path.exists(os.path.join(d, 'R.txt')):
            yield d


def qualifier_too_new(folder):
    return any(int(v) >= 30 for v in re.findall(r'-v(\d+)$', folder))


def fix_res(src, dst, macros):
    os.makedirs(dst, exist_ok=True)
    for folder in os.listdir(src):
        if qualifier_too_new(folder):
            continue
        os.makedirs(os.path.join(dst, folder), exist_ok=True)
        for name in os.listdir(os.path.join(src, folder)):
            s, d = os.path.join(src, folder, name), os.path.join(dst, folder, name)
            if not name.endswith('.xml'):
                shutil.copyfile(s, d)
                continue
            text = open(s, encoding='utf-8').read()
            if folder.startswith('values'):
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<macro name="[^"]+">.*?</macro>', '', text, flags=re.S)
                text = re.sub(r'<dimen name="([^"]+)">([-\d.]+%)</dimen>',
                              r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
                text = re.sub(r'<attr [^>]*name="android:[^>]*>',
                              lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), text)
                text = re.sub(r'<attr name="android:lStar"\s*/>', '', text)
                text = re.sub(r'<item name="android:lStar">[^<]*</item>', '', text)
            else:
                text = text.replace('@id/', '@+id/')
            text = re.sub(r'\s+android:lStar="[^"]*"', '', text)
            text = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], text)
            open(d, 'w', encoding='utf-8').write(text)


def collect_macros(dirs):
    macros = {}
    for d in dirs:
        for f in glob.glob(os.path.join(d, 'res', 'values*', '*.xml')):
            for name, value in re.findall(r'<macro name="([^"]+)">(.*?)</macro>', open(f, encoding='utf-8').read(), re.S):
                macros[name] = value.strip()
    return macros


def package_of(d):
    m = re.search(r'package="([^"]+)"', open(os.path.join(d, 'AndroidManifest.xml'), encoding='utf-8').read())
    return m.group(1) if m else None


def put_back_lstar(java):
    """aapt never saw android:lStar, so styleables that declare it lack it: put the attr back in id order."""
    text = open(java, encoding='utf-8').read()
    for name in ('ColorStateListItem',):
        m = re.search(r'public static final int\[\] %s = \{([^}]*)\};' % name, text)
        if not m or LSTAR in m.group(1):
            continue
        ids = [x.strip() for x in m.group(1).split(',') if x.strip()]
        at = next((i for i, x in enumerate(ids) if int(x, 16) > int(LSTAR, 16)), len(ids))
        ids.insert(at, LSTAR)
        text = text.replace(m.group(0), 'public static final int[] %s = {%s};' % (name, ', '.join(ids)))
        def shift(f):
            i = int(f.group(2))
            return '%s%d;' % (f.group(1), i + 1 if i >= at else i)
        text = re.sub(r'(public static final int %s_\w+ = )(\d+);' % name, shift, text)
        text = text.replace('public static final int[] %s = {' % name,
                            'public static final int %s_android_lStar = %d;\n    public static final int[] %s = {' % (name, at, name), 1)
    open(java, 'w', encoding='utf-8').write(text)


def main():
    dirs = list(aar_dirs())
    macros = collect_macros(dirs)
    shutil.rmtree(OUT_RES, ignore_errors=True)
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    res_args, packages = ['-S', 'src/main/res'], ['com.belmetia.ui.wen.widgets.tablayout']
    for d in dirs:
        if os.path.isdir(os.path.join(d, 'res')):
            dst = os.path.join(OUT_RES, os.path.basename(d))
            fix_res(os.path.join(d, 'res'), dst, macros)
            res_args += ['-S', dst]
        rtxt = os.path.join(d, 'R.txt')
        if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
            pkg = package_of(d)
            if pkg and pkg not in packages:
                packages.append(pkg)
    cmd = ['aapt', 'package', '-f', '-m', '-M', 'src/main/AndroidManifest.xml', '-I', FRAMEWORK] + res_args + [
        '--auto-add-overlay', '--extra-packages', ':'.join(packages), '-J', GEN, '-F', os.path.join(T, 'resources.ap_')]
    if os.path.isdir('src/main/assets'):
        cmd += ['-A', 'src/main/assets']
    subprocess.run(cmd, check=True)
    own = os.path.join(GEN, 'com', 'welririo', 'alpha', 'pro', 'R.java')
    if os.path.exists(own):
        os.remove(own)  # the app's R.java is in src/main/java, its ids pinned by res/values/public.xml
    for java in glob.glob(os.path.join(GEN, '**', 'R.java'), recursive=True):
        put_back_lstar(java)


if __name__ == '__main__':
    main()
