#!/usr/bin/env python3
# git merge driver for excluded-sources.txt: a line stays only where both sides keep it; lines
# that either side added stay. Usage (driver): merge-excl.py %O %A %B  (writes the result to %A)
import sys
o,a,b=sys.argv[1:4]
def rd(p): return open(p).read().split('\n')
O,A,B=rd(o),rd(a),rd(b)
so,sa,sb=set(O),set(A),set(B)
head=[l for l in A if l.startswith('#')]
body=sorted({l for l in (sa&sb)|(sa-so)|(sb-so) if l and not l.startswith('#')})
open(a,'w').write('\n'.join(head+body)+'\n')
