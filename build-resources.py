import os, re, sys, shutil
# aapt (v1) reads resources as the older tools wrote them: rewrite the few
# newer forms that the libraries' res folders use.
known = set(sys.argv[2].split())
def fix_values_text(t):
    t = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen">\2</item>', t)
    t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
    def dedupe(m):
        seen, out = set(), []
        for line in m.group(0).split('\n'):
            a = re.search(r'<attr name="([^"]+)"', line)
            if a and a.group(1) in seen: continue
            if a: seen.add(a.group(1))
            out.append(line)
        return '\n'.join(out)
    return re.sub(r'<declare-styleable.*?</declare-styleable>', dedupe, t, flags=re.S)
root = sys.argv[1]
macros, removed = {}, {}
files = []
for lib in os.listdir(root):
    res = os.path.join(root, lib, 'res')
    if not os.path.isdir(res): continue
    for d in os.listdir(res):
        q = d.split('-')[1:]
        v = [int(x[1:]) for x in q if re.fullmatch(r'v\d+', x)]
        if q and (v and v[0] > 29 or re.fullmatch(r'[a-z]{2,3}', q[0]) and q[0] not in ('ldrtl','ldltr') or q[0].startswith('b+')):
            shutil.rmtree(os.path.join(res, d)); continue
        for f in os.listdir(os.path.join(res, d)):
            if f.endswith('.xml'): files.append(os.path.join(res, d, f))
for f in files:
    t = open(f, encoding='utf-8').read()
    for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', t): macros[m.group(1)] = m.group(2)
def unknown_attr(name):
    return name not in known
for f in files:
    t = open(f, encoding='utf-8').read()
    o = t
    t = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', t)
    for _ in range(3):
        t = re.sub(r'@macro/([A-Za-z0-9_]+)', lambda m: macros[m.group(1)], t)
    if '/values' in f: t = fix_values_text(t)
    if '/layout' in f: t = t.replace('"@id/', '"@+id/')
    t = re.sub(r'<attr format="[^"]*" name="android:', '<attr name="android:', t)
    # framework attributes newer than the framework-res that aapt links against
    t = re.sub(r'\s*<item name="android:([A-Za-z]+)"[^>]*>[^<]*</item>', lambda m: '' if unknown_attr(m.group(1)) else m.group(0), t)
    def styleable(m):
        name = m.group(1)
        def drop(a):
            if not unknown_attr(a.group(1)): return a.group(0)
            removed.setdefault(name, []).append(a.group(1)); return ''
        return re.sub(r'\s*<attr name="android:([A-Za-z]+)"\s*/>', drop, m.group(0))
    t = re.sub(r'<declare-styleable name="([^"]+)".*?</declare-styleable>', styleable, t, flags=re.S)
    t = re.sub(r'\s+android:([A-Za-z]+)="[^"]*"', lambda m: '' if unknown_attr(m.group(1)) else m.group(0), t)
    if t != o: open(f, 'w', encoding='utf-8').write(t)
with open(os.path.join(root, 'removed-attrs.txt'), 'w') as out:
    for name, attrs in removed.items(): out.write(name + ' ' + ' '.join(sorted(set(attrs))) + '\n')
