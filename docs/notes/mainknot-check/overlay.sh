#!/bin/bash
# copy-only workaround: Kotlin's classpath starts with the AAR classes as a jar, so nested library classes resolve
cd $1; python3 - <<'PY'
p='pom.xml'; s=open(p).read()
cp=['/tmp/mk/aarcls.jar']+[c for c in open('/tmp/mk/cp.txt').read().strip().split(':') if 'testparameterinjector' not in c]+['${project.build.outputDirectory}']
el=''.join('<e>%s</e>'%c for c in cp)
k='<sourceDir>${project.build.directory}/gen-src</sourceDir>\n              </sourceDirs>'
assert k in s
s=s.replace(k, k+'\n              <classpath>'+el+'</classpath>',1)
open(p,'w').write(s)
PY
