// Runs inside Maven (gmavenplus-plugin:execute, phase initialize). Binds: project, session, log.
// 1. Resolves the Android libraries (every <type>aar</type> dependency of pom.xml, in its scope) transitively,
//    treating a dependency that a POM declares without <type> as an AAR when that library's own POM
//    says <packaging>aar</packaging>; on a version conflict the highest version wins, as in Gradle.
// 2. Unpacks each AAR under target/aar/ and puts its classes.jar (and libs/*.jar) on the compile
//    and test class paths, as does any AAR that Maven itself resolved (androidx.test:monitor).
//    The directory of the compiled R classes (target/r-classes) goes on the class paths too.
//    Classes of a classes.jar that call the left-out support library are pointed at its AndroidX
//    successor (Gradle's Jetifier role, for the few names the libraries here call: supportToAndroidx).
//    Sets the properties that pom.xml hands to aapt: android.aapt.R (-R per library's compiled res) and
//    android.aapt.extraPackages (the libraries' packages, for their R classes).
// 3. Writes an unshaded copy of the kotlin-android-extensions compiler plugin, which is published
//    for kotlin-compiler-embeddable while kotlin-maven-plugin runs kotlin-compiler, and switches off
//    the error by which Kotlin 1.8+ refuses it.
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.eclipse.aether.DefaultRepositorySystemSession
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.Artifact
import org.eclipse.aether.artifact.DefaultArtifact as AetherArtifact
import org.eclipse.aether.collection.CollectRequest
import org.eclipse.aether.collection.DependencyGraphTransformationContext
import org.eclipse.aether.collection.DependencyGraphTransformer
import org.eclipse.aether.graph.DependencyNode
import org.eclipse.aether.graph.Dependency as AetherDependency
import org.eclipse.aether.resolution.ArtifactRequest
import org.eclipse.aether.util.graph.transformer.*
import org.eclipse.aether.util.graph.visitor.PreorderNodeListGenerator
import org.eclipse.aether.util.version.GenericVersionScheme
import org.objectweb.asm.ClassReader
import org.objectweb.asm.ClassVisitor
import org.objectweb.asm.MethodVisitor
import org.objectweb.asm.Opcodes
import org.objectweb.asm.ClassWriter
import org.objectweb.asm.commons.ClassRemapper
import org.objectweb.asm.commons.Remapper
import groovy.xml.XmlSlurper
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

File target = new File(project.build.directory)
RepositorySystem system = session.container.lookup(RepositorySystem)
def repos = project.remoteProjectRepositories
def classpathHandler = { String type -> def h = new DefaultArtifactHandler(type); h.extension = 'jar'; h.language = 'java'; h.addedToClasspath = true; h }

// ---- 1. collect the AAR graph --------------------------------------------------------------
def rsession = new DefaultRepositorySystemSession(session.repositorySession)
def packagingOf = { Artifact a ->
    def pom = system.resolveArtifact(rsession, new ArtifactRequest(new AetherArtifact(a.groupId, a.artifactId, '', 'pom', a.version), repos, null)).artifact.file
    (pom.text =~ /<packaging>\s*([^<\s]+)\s*<\/packaging>/).with { it.find() ? it.group(1) : 'jar' }
}
// Before conflict resolution: a library named without <type> whose POM says aar becomes an aar, so
// that appcompat:jar:1.1.0 (from an untyped POM) and appcompat:aar:1.2.0 meet as one library.
def fixTypes = { DependencyNode root, DependencyGraphTransformationContext ctx ->
    def seen = Collections.newSetFromMap(new IdentityHashMap())
    def visit
    visit = { DependencyNode n ->
        if (!seen.add(n)) return
        def a = n.artifact
        if (a != null && a.extension == 'jar' && !a.classifier && packagingOf(a) == 'aar')
            n.artifact = new AetherArtifact(a.groupId, a.artifactId, '', 'aar', a.version)
        n.children.each(visit)
    }
    visit(root)
    root
} as DependencyGraphTransformer
def highest = new ConflictResolver.VersionSelector() {      // Gradle's rule: the highest version wins
    void selectVersion(ConflictResolver.ConflictContext ctx) { ctx.winner = ctx.items.max { it.node.version } }
}
rsession.dependencyGraphTransformer = new ChainedDependencyGraphTransformer(fixTypes,
        new ConflictResolver(highest, new JavaScopeSelector(), new SimpleOptionalitySelector(), new JavaScopeDeriver()),
        new JavaDependencyContextRefiner())
def collect = new CollectRequest(repositories: repos)
// The pre-AndroidX support libraries that old AARs name stand in AndroidX here (Gradle's Jetifier role): left out.
def noSupport = [new org.eclipse.aether.graph.Exclusion('com.android.support', '*', '*', '*')]
project.dependencies.findAll { it.type == 'aar' }.each { d ->
    collect.addDependency(new AetherDependency(new AetherArtifact(d.groupId, d.artifactId, d.classifier ?: '', 'aar', d.version), d.scope ?: 'compile', false, noSupport))
}
// dependencyManagement pins a version whether a POM names the library as jar (untyped) or as aar
project.dependencyManagement?.dependencies?.each { d ->
    ['jar', 'aar'].each { ext -> collect.addManagedDependency(new AetherDependency(new AetherArtifact(d.groupId, d.artifactId, d.classifier ?: '', ext, d.version), null)) }
}
def nodes = new PreorderNodeListGenerator()
system.collectDependencies(rsession, collect).root.accept(nodes)

// Merge with what Maven resolved itself (the declared AARs, Robolectric's graph): per library the
// higher version wins; a library the app needs leaves the test scope for the compile scope.
def versions = new GenericVersionScheme()
Set merged = new LinkedHashSet(project.@resolvedArtifacts)
def byKey = merged.collectEntries { [(it.groupId + ':' + it.artifactId): it] }
int added = 0
nodes.nodes.findAll { it.artifact != null }.each { node ->
    def a = node.artifact
    String scope = node.dependency.scope in ['test', 'provided'] ? node.dependency.scope : 'compile'
    String key = a.groupId + ':' + a.artifactId
    def old = byKey[key]
    if (old != null) {
        if (versions.parseVersion(old.version) >= versions.parseVersion(a.version)) {
            if (scope == 'compile' && old.scope in ['test', 'runtime']) old.scope = 'compile'
            if (old.version != a.version) log.warn("android.groovy: $key ${old.version} (Maven) beats ${a.version} (AAR graph)")
            return
        }
        merged.remove(old)
    }
    def file = system.resolveArtifact(rsession, new ArtifactRequest(a, repos, null)).artifact.file
    def ma = new org.apache.maven.artifact.DefaultArtifact(a.groupId, a.artifactId, a.version, scope, a.extension, a.classifier ?: null, classpathHandler(a.extension))
    ma.file = file
    ma.resolved = true
    merged.add(ma)
    byKey[key] = ma
    added++
}
// The R classes, compiled apart (pom.xml, execution aapt), go on the class paths as a directory.
def rClasses = new org.apache.maven.artifact.DefaultArtifact(project.groupId, project.artifactId + '-r-classes', project.version, 'compile', 'jar', null, classpathHandler('jar'))
rClasses.file = new File(project.properties['r.classes'])
rClasses.resolved = true
merged.add(rClasses)
// Maven rebuilds project.artifacts from this set before each mojo, so changes go here.
project.setResolvedArtifacts(merged)

// ---- 2. unpack every AAR, put classes.jar on the class paths, prepare aapt's arguments ---------
File aarRoot = new File(target, 'aar')
List resDirs = [], packages = [], report = []
def unzip = { File zip, File dir ->
    new ZipFile(zip).withCloseable { z ->
        z.entries().each { ZipEntry e ->
            if (e.directory) return
            File out = new File(dir, e.name)
            out.parentFile.mkdirs()
            out.withOutputStream { os -> os << z.getInputStream(e) }
        }
    }
}
// Library res is compiled by aapt2 in Gradle; three of its habits stop aapt 1:
//  <id name="x"/> (lifecycle 2.3+, savedstate 1.1+), a format on an android: attr inside a
//  declare-styleable (constraintlayout 2.x), and @id/x used in a layout before its @+id/x (material 1.3+).
def fixResForAapt1 = { File res ->
    if (!res.isDirectory()) return
    Set ids = new TreeSet()
    res.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        if (!f.name.endsWith('.xml')) return
        String t = f.getText('UTF-8'), u = t
        if (f.parentFile.name.startsWith('values')) {
            u = u.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
            u = u.replaceAll(/<attr\b[^>]*\bname="android:[^"]+"[^>]*>/) { String tag -> tag.replaceAll(/\s+format="[^"]*"/, '') }
        } else {
            (t =~ /@\+?id\/([A-Za-z0-9_.]+)/).each { m -> ids << m[1] }
        }
        if (u != t) f.write(u, 'UTF-8')
    }
    if (ids) {
        new File(res, 'values').mkdirs()
        new File(res, 'values/aapt1-ids.xml').write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' +
                ids.collect { "    <item type=\"id\" name=\"$it\"/>\n" }.join('') + '</resources>\n', 'UTF-8')
    }
}
// The support-library names that the AARs' classes call, and their AndroidX names (prefix -> prefix).
def supportToAndroidx = ['android/support/v4/app/ActivityCompat': 'androidx/core/app/ActivityCompat',
                         'android/support/v4/app/ActivityOptionsCompat': 'androidx/core/app/ActivityOptionsCompat',
                         'android/support/v4/app/Fragment': 'androidx/fragment/app/Fragment',
                         'android/support/annotation/': 'androidx/annotation/']
def jetifier = new Remapper() {
    String map(String name) {
        def e = supportToAndroidx.find { k, v -> name == k || (k.endsWith('/') && name.startsWith(k)) || name.startsWith(k + '$') }
        e ? e.value + name.substring(e.key.length()) : name
    }
}
def jetify = { File jar ->
    File out = new File(jar.path + '.tmp')
    new ZipFile(jar).withCloseable { z ->
        new ZipOutputStream(new FileOutputStream(out)).withCloseable { zos ->
            z.entries().each { ZipEntry e ->
                zos.putNextEntry(new ZipEntry(e.name))
                byte[] bytes = e.directory ? new byte[0] : z.getInputStream(e).bytes
                if (e.name.endsWith('.class') && new String(bytes, 'ISO-8859-1').contains('android/support/')) {
                    def cw = new ClassWriter(0)
                    new ClassReader(bytes).accept(new ClassRemapper(cw, jetifier), 0)
                    bytes = cw.toByteArray()
                }
                zos.write(bytes)
                zos.closeEntry()
            }
        }
    }
    jar.delete()
    out.renameTo(jar)
}
project.artifacts.findAll { it.type == 'aar' }.toList().each { a ->
    File aar = a.file
    File dir = new File(aarRoot, "${a.groupId}/${a.artifactId}-${a.version}")
    File stamp = new File(dir, '.unpacked')
    if (!stamp.exists() || stamp.text != "${aar.length()}:${aar.lastModified()}") {
        dir.deleteDir(); dir.mkdirs()
        unzip(aar, dir)
        fixResForAapt1(new File(dir, 'res'))
        stamp.text = "${aar.length()}:${aar.lastModified()}"
    }
    File classes = new File(dir, 'classes.jar')
    if (!classes.exists()) { classes.parentFile.mkdirs(); new ZipOutputStream(new FileOutputStream(classes)).close() }
    File jetified = new File(dir, '.jetified')
    if (!jetified.exists() || jetified.text != supportToAndroidx.toString()) {
        jetify(classes)
        jetified.text = supportToAndroidx.toString()
    }
    a.file = classes
    a.artifactHandler = classpathHandler('aar')
    new File(dir, 'libs').listFiles({ f -> f.name.endsWith('.jar') } as FileFilter)?.each { lib ->
        def la = new org.apache.maven.artifact.DefaultArtifact(a.groupId, a.artifactId, a.version, a.scope, 'jar', 'libs-' + lib.name - '.jar', classpathHandler('jar'))
        la.file = lib; la.resolved = true
        project.setResolvedArtifacts(new LinkedHashSet(project.@resolvedArtifacts) + la)
    }
    boolean appScope = a.scope in ['compile', 'runtime']
    File res = new File(dir, 'res')
    if (appScope && res.isDirectory() && res.list().length > 0) {
        // aapt2 compiles each library's res once (res.zip beside it); the app's res is linked over them
        File flat = new File(dir, 'res.zip')
        if (!flat.exists()) {
            def p = ['aapt2', 'compile', '--dir', res.absolutePath, '-o', flat.absolutePath].execute()
            p.waitForProcessOutput(System.out, System.err)
            if (p.exitValue() != 0) throw new IllegalStateException("aapt2 compile failed for $res")
        }
        resDirs << flat.absolutePath
    }
    File manifest = new File(dir, 'AndroidManifest.xml')
    String pkg = manifest.exists() ? new XmlSlurper().parse(manifest).@package.text() : ''
    if (appScope && pkg && pkg != project.properties['android.package'] && !(pkg in packages)) packages << pkg
    report << "${a.groupId}:${a.artifactId}:${a.version} ${a.scope} ${pkg} ${res.isDirectory() ? 'res' : ''}"
}
project.properties['android.aapt.R'] = resDirs.collect { "-R $it" }.join(' ')
project.properties['android.aapt.extraPackages'] = packages.join(':')
aarRoot.mkdirs()
File list = new File(aarRoot, 'libraries.txt')          // aapt reruns when this file changes
String listText = report.join('\n') + '\n' + project.properties['android.aapt.R'] + '\n'
if (!list.exists() || list.text != listText) list.text = listText
log.info("android.groovy: ${report.size()} AARs (${added} added beside Maven's graph), ${resDirs.size()} res dirs, ${packages.size()} R packages; see target/aar/libraries.txt")

// ---- 3. unshade kotlin-android-extensions for kotlin-maven-plugin ------------------------
File kaeOut = new File(project.properties['kae.jar'])
if (!kaeOut.exists()) {
    def kae = system.resolveArtifact(rsession, new ArtifactRequest(new AetherArtifact('org.jetbrains.kotlin', 'kotlin-android-extensions', '', 'jar', project.properties['kotlin.version']), repos, null)).artifact.file
    def remapper = new Remapper() {
        String map(String name) { name.startsWith('org/jetbrains/kotlin/com/intellij/') ? name.substring('org/jetbrains/kotlin/'.length()) : name }
    }
    kaeOut.parentFile.mkdirs()
    new ZipFile(kae).withCloseable { z ->
        new ZipOutputStream(new FileOutputStream(kaeOut)).withCloseable { zos ->
            z.entries().each { ZipEntry e ->
                zos.putNextEntry(new ZipEntry(e.name))
                if (!e.directory) {
                    byte[] bytes = z.getInputStream(e).bytes
                    if (e.name.endsWith('.class')) {
                        def cw = new ClassWriter(0)
                        ClassVisitor cv = new ClassRemapper(cw, remapper)
                        // Kotlin 1.8+ ships the plugin whole but has it report "no longer supported" as
                        // an error before it registers itself: make that report a no-op.
                        if (e.name == 'org/jetbrains/kotlin/android/synthetic/AndroidComponentRegistrar$Companion.class') {
                            cv = new ClassVisitor(Opcodes.ASM9, cv) {
                                MethodVisitor visitMethod(int acc, String name, String desc, String sig, String[] exc) {
                                    def mv = super.visitMethod(acc, name, desc, sig, exc)
                                    if (name != 'reportRemovedError') return mv
                                    mv.visitCode(); mv.visitInsn(Opcodes.RETURN); mv.visitMaxs(0, 2); mv.visitEnd()
                                    return null
                                }
                            }
                        }
                        new ClassReader(bytes).accept(cv, 0)
                        bytes = cw.toByteArray()
                    }
                    zos.write(bytes)
                }
                zos.closeEntry()
            }
        }
    }
    log.info("android.groovy: wrote $kaeOut from $kae")
}
