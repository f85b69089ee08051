// Build step: Maven can't put Android libraries (AARs) on a classpath, nor settle the exact version
// ranges that androidx poms pin on their own groups. This resolves the libraries named in the pom's
// androidx.libraries property (highest version wins, each pom's dependencyManagement keeping a family
// on one version), unpacks classes.jar and libs/*.jar of each AAR, makes the R classes that AARs leave
// to the app, and adds all of it to the compile and test classpaths.
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.apache.maven.artifact.versioning.ComparableVersion
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.resolution.ArtifactDescriptorRequest
import org.eclipse.aether.resolution.ArtifactRequest

import groovy.xml.XmlSlurper
import javax.tools.ToolProvider
import java.util.zip.ZipFile

def system = session.container.lookup(RepositorySystem)
def repoSession = session.repositorySession
def repos = project.remoteProjectRepositories
def out = new File(project.build.directory, 'aar')
out.deleteDir()
def handler = new DefaultArtifactHandler('jar')
handler.addedToClasspath = true
def present = project.artifacts.collect { "$it.groupId:$it.artifactId".toString() } as Set
def skipGroups = ['org.jetbrains.kotlin', 'org.jetbrains.kotlinx']

def lower = { String v -> v.replaceAll(/[\[\]()]/, '').split(',')[0].trim() }
def higher = { String a, String b -> a == null ? b : b == null ? a : new ComparableVersion(a) >= new ComparableVersion(b) ? a : b }
def fetch = { String g, String a, String v, String ext ->
    try {
        system.resolveArtifact(repoSession, new ArtifactRequest(
            new org.eclipse.aether.artifact.DefaultArtifact(g, a, '', ext, v), repos, null)).artifact.file
    } catch (Exception ignored) { null }
}

def roots = project.properties['androidx.libraries'].split(/[\s,]+/).findAll { it }.collect { it.split(':') }
def want = [:], constraints = [:], graph = [:], descriptors = [:]
// a Kotlin multiplatform library's -android artifact keeps to the constraints on the library itself
def constraint = { String ga -> higher(constraints[ga], ga.endsWith('-android') ? constraints[ga[0..-9]] : null) }
def stable = false
while (!stable) {
    stable = true
    graph = [:]
    def queue = new ArrayDeque(roots.collect { [it[0], it[1], it[2]] })
    while (queue) {
        def (g, a, v) = queue.poll()
        def ga = "$g:$a".toString()
        if (graph.containsKey(ga)) continue
        v = higher(higher(v, want[ga]), constraint(ga))
        want[ga] = v
        graph[ga] = v
        def key = "$ga:$v".toString()
        def desc = descriptors[key]
        if (desc == null) {
            desc = descriptors[key] = system.readArtifactDescriptor(repoSession, new ArtifactDescriptorRequest(
                new org.eclipse.aether.artifact.DefaultArtifact("$key".toString()), repos, null))
        }
        desc.managedDependencies.each {
            def mga = "$it.artifact.groupId:$it.artifact.artifactId".toString()
            constraints[mga] = higher(constraints[mga], lower(it.artifact.version))
        }
        desc.dependencies.each {
            def d = it.artifact
            def dga = "$d.groupId:$d.artifactId".toString()
            if (it.optional || !(it.scope in ['', 'compile', 'runtime']) || d.groupId in skipGroups || dga in present) return
            def dv = lower(d.version)
            if (want[dga] == null || new ComparableVersion(dv) > new ComparableVersion(want[dga])) {
                if (graph.containsKey(dga)) stable = false
                want[dga] = dv
            }
            queue.add([d.groupId, d.artifactId, dv])
        }
    }
    graph.each { ga, v -> if (higher(want[ga], constraint(ga)) != v) stable = false }
}
graph.keySet().removeAll(graph.keySet().findAll { it.endsWith('-jvm') && graph.containsKey(it[0..-5] + '-android') })

// The libraries' files: a jar, or an AAR to unpack, as the pom's packaging says; pom-only ones have none.
def jars = [], rFiles = [], scope = [:]
def unpack = { File aar, String name, String sc ->
    def dir = new File(out, name)
    dir.mkdirs()
    new ZipFile(aar).withCloseable { zip ->
        zip.entries().findAll { it.name == 'classes.jar' || it.name ==~ /libs\/[^\/]+\.jar/ || it.name in ['R.txt', 'AndroidManifest.xml'] }.each { e ->
            def f = new File(dir, e.name.replace('/', '_'))
            f.bytes = zip.getInputStream(e).bytes
            if (f.name.endsWith('.jar')) jars << [f, sc]
        }
    }
    def r = new File(dir, 'R.txt')
    if (r.length() > 0) rFiles << [r, new File(dir, 'AndroidManifest.xml'), sc]
}
graph.each { ga, v ->
    def (g, a) = ga.split(':')
    def pom = fetch(g, a, v, 'pom')
    def packaging = pom ? (new XmlSlurper().parse(pom).packaging.text() ?: 'jar') : 'jar'
    if (packaging == 'pom') return
    def file = fetch(g, a, v, packaging == 'aar' ? 'aar' : 'jar') ?: fetch(g, a, v, packaging == 'aar' ? 'jar' : 'aar')
    if (file == null) return
    if (file.name.endsWith('.aar')) unpack(file, "$g-$a-$v", 'provided') else jars << [file, 'provided']
}
// AARs that Maven itself resolved (Robolectric's androidx.test:monitor, for one)
project.artifacts.findAll { it.type == 'aar' && it.file }.each { unpack(it.file, it.file.name - '.aar', it.scope) }

// R classes: ids unique in the app's range, one class per library package, final fields like the app's own R.
if (rFiles) {
    def src = new File(out, 'r-src'), classes = new File(out, 'r-classes')
    src.mkdirs(); classes.mkdirs()
    def typeIds = [:], assigned = [:], counters = [:]
    def idOf = { String type, String name ->
        def k = "$type/$name".toString()
        if (!assigned.containsKey(k)) {
            typeIds.putIfAbsent(type, typeIds.size() + 1)
            counters[type] = (counters[type] ?: 0) + 1
            assigned[k] = 0x7f000000 | (typeIds[type] << 16) | counters[type]
        }
        assigned[k]
    }
    def sources = []
    rFiles.each { r, manifest, sc ->
        def pkg = new XmlSlurper().parse(manifest).@package.text()
        if (!pkg) return
        def types = [:].withDefault { [] }, renumbered = [:]
        def lines = r.readLines().collect { (it =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/).with { m -> m ? m[0] : null } }.findAll { it }
        lines.findAll { it[1] == 'int' && it[2] != 'styleable' }.each { all, kind, type, name, value ->
            renumbered[value.toLowerCase()] = idOf(type, name)
            types[type] << "public static final int $name = 0x${Integer.toHexString(idOf(type, name))};"
        }
        lines.findAll { it[1] == 'int[]' || it[2] == 'styleable' }.each { all, kind, type, name, value ->
            if (kind == 'int') { types[type] << "public static final int $name = $value;"; return }
            def items = value.replaceAll(/[{}\s]/, '').split(',').findAll { it }.collect { v ->
                renumbered[v.toLowerCase()] ? '0x' + Integer.toHexString(renumbered[v.toLowerCase()]) : v }
            types[type] << "public static final int[] $name = { ${items.join(', ')} };"
        }
        def f = new File(src, pkg.replace('.', '/') + '/R.java')
        f.parentFile.mkdirs()
        f.text = "package $pkg;\npublic final class R {\n" + types.collect { t, fields ->
            "  public static final class $t {\n" + fields.collect { "    $it" }.join('\n') + '\n  }'
        }.join('\n') + '\n}\n'
        sources << f
    }
    def javac = ToolProvider.systemJavaCompiler
    def fm = javac.getStandardFileManager(null, null, null)
    if (!javac.getTask(null, fm, null, ['-d', classes.path, '-nowarn'], null, fm.getJavaFileObjectsFromFiles(sources)).call())
        throw new IllegalStateException('R classes of the AARs did not compile')
    jars << [classes, 'provided']
}
// Maven filters its resolved artifacts anew for each goal, so they join those.
def resolved = new LinkedHashSet(project.@resolvedArtifacts ?: project.artifacts)
jars.each { file, sc ->
    def name = file.name == 'r-classes' ? 'r-classes' : file.path.substring(out.path.length() + 1).replace('/', '_')
    def artifact = new DefaultArtifact('aar.unpacked', name, '1', sc, 'jar', null, handler)
    artifact.file = file
    resolved << artifact
}
project.resolvedArtifacts = resolved
log.debug("Android libraries: $graph")
log.info("AAR classpath: ${jars.size()} entries from ${graph.size()} libraries")
