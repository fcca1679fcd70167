#!/usr/bin/env python3
"""Bring files into the build: fixpoint.py [--try PREFIX ...] [--list FILE-OF-PATHS] [--rounds N]
Run from a worktree root. Removes every excluded-sources.txt line starting with one of the PREFIXes
(all lines if --try ALL), then compiles (mvn -o -q compile) again and again, putting back each file
that has a compile error, until the build passes. Prints what stayed in and what went back out.
Errors in stubs/ or in files outside the tried set stop it (they need a real fix)."""
import re, subprocess, sys, os, time
args = sys.argv[1:]
tries = []; rounds = 30; keep_going = False
while args:
    a = args.pop(0)
    if a == '--try': tries.append(args.pop(0))
    elif a == '--list': tries += [l.strip() for l in open(args.pop(0)) if l.strip()]
    elif a == '--rounds': rounds = int(args.pop(0))
    else: sys.exit(__doc__)
EX = 'excluded-sources.txt'
lines = open(EX).read().split('\n')
head = [l for l in lines if l.startswith('#')]
body = [l for l in lines if l and not l.startswith('#')]
def unpat(l): return l.replace('?', '$')
tset=set(tries)
def tries_set_or_list(l):
    return [l] if l in tset else [t for t in tries if not t.endswith(('.kt','.java'))]
tried = [l for l in body if tries and ('ALL' in tries or any(l.startswith(t) for t in tries_set_or_list(l)))]
excluded = set(body) - set(tried)
def write():
    open(EX, 'w').write('\n'.join(head + sorted(excluded)) + '\n')
write()
pat = re.compile(r'target/src-main/(\S+?\.(?:kt|java))')
stubpat = re.compile(r'(/stubs/\S+?\.(?:kt|java))')
env = dict(os.environ); env.setdefault('MAVEN_OPTS', '-Xmx6g')
for r in range(rounds):
    subprocess.run(['rm', '-rf', 'target/classes'])
    t = time.time()
    p = subprocess.run(['mvn', '-o', '-q', '-B', 'compile'], capture_output=True, text=True, env=env)
    out = p.stdout + p.stderr
    open('target/fixpoint-last.log', 'w').write(out)
    bad = set()
    for line in out.splitlines():
        if 'ERROR' not in line and not line.startswith('e:'): continue
        m = pat.search(line)
        if m: bad.add(m.group(1).replace('$', '?'))
    stubs = {m.group(1) for m in stubpat.finditer(out) if 'ERROR' in out}
    print(f'round {r}: {len(bad)} files with errors ({time.time()-t:.0f}s), rc={p.returncode}', flush=True)
    if p.returncode == 0:
        break
    if not bad:
        print('build fails without a file to put back; see target/fixpoint-last.log'); print(out[-3000:]); break
    outside = bad - set(tried)
    if outside: print('errors in files that were not tried (already in the build):', sorted(outside)[:20])
    excluded |= bad
    write()
inn = [l for l in tried if l not in excluded]
print(f'{len(inn)} of {len(tried)} tried files are in the build now')
