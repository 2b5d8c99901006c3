# After aapt: puts back into each R class the framework attributes newer than the framework-res that
# aapt links against (build-resources.py took them out of the declare-styleables), with their ids
# from the android-all jar, so that the libraries' R.styleable fields exist and point at them.
import re, sys, os, subprocess
rdir, removed_file, android_all = sys.argv[1:4]
ids = {}
for line in subprocess.run(['javap', '-cp', android_all, '-constants', 'android.R$attr'],
                           capture_output=True, text=True).stdout.splitlines():
    m = re.search(r'int (\w+) = (-?\d+);', line)
    if m: ids[m.group(1)] = int(m.group(2))
removed = {}
for line in open(removed_file) if os.path.exists(removed_file) else []:
    name, *attrs = line.split()
    removed[name] = [a for a in attrs if a in ids]
for base, _, files in os.walk(rdir):
    if 'R.java' not in files: continue
    path = os.path.join(base, 'R.java'); t = open(path).read()
    for name, attrs in removed.items():
        m = re.search(r'public static final int\[\] ' + name + r' = \{([^}]*)\};', t)
        if not m or not attrs: continue
        values = [int(v, 16) for v in re.findall(r'0x[0-9a-fA-F]+', m.group(1))]
        fields = dict((int(i), f) for f, i in re.findall(r'public static final int (' + name + r'_\w+) = (\d+);', t))
        entries = [(v, fields.get(i)) for i, v in enumerate(values)] + [(ids[a], name + '_android_' + a) for a in attrs]
        entries.sort(key=lambda e: e[0] & 0xffffffff)
        t = t.replace(m.group(0), 'public static final int[] ' + name + ' = {' + ', '.join('0x%08x' % v for v, _ in entries) + '};')
        for i, (_, f) in enumerate(entries):
            if f is None: continue
            if re.search(r'public static final int ' + f + r' = \d+;', t):
                t = re.sub(r'public static final int ' + f + r' = \d+;', 'public static final int %s = %d;' % (f, i), t)
            else:
                t = t.replace(m.group(0)[:0] + 'public static final int[] ' + name + ' = {', 'public static final int %s = %d;\n        public static final int[] %s = {' % (f, i, name), 1)
    open(path, 'w').write(t)
