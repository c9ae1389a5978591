/*
 * Prepares an Android source tree for a plain JVM build. main sets the base and target folders,
 * refills gen-src from the sources, unpacks each AAR once, links all resources in one aapt run,
 * then writes the test config. unpack leaves each library's rewritten res-fixed folder, R.txt and
 * manifest in its folder, and link uses all three. Library R classes take their ids from that
 * single link, so link must run after every unpack. Every path is resolved against the static base
 * and target, which main sets first.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven before compiling (see pom.xml): copies the sources that are in the build
 * (src/main/java and stubs/, less the lists in build-excludes/: paths relative to src/main/java, or
 * starting with stubs/; a path ending in / stands for a folder) to target/gen-src, unpacks the
 * AARs that Maven copied to target/aars, links the resources with Debian's aapt into R classes and
 * target/resources.ap_, and writes Robolectric's test_config.properties.
 */
public class AndroidPrep {
    static Path base, target;

    public static void main(String[] args) throws Exception {
        // With no arguments the current folder is the project and base/target the output; a second
        // argument puts the output elsewhere.
        base = Paths.get(args.length > 0 ? args[0] : ".").toAbsolutePath().normalize();
        target = args.length > 1 ? Paths.get(args[1]).toAbsolutePath().normalize() : base.resolve("target");
        Path gen = target.resolve("gen-src");
        // Emptied on every run, so a source that was removed or newly excluded does not stay
        // behind in gen-src.
        deleteTree(gen);
        Files.createDirectories(gen);
        copySources(gen);
        List<Path> mainAars = listAars(target.resolve("aars/main"));
        Set<String> mainNames = new HashSet<>();
        for (Path p : mainAars) mainNames.add(p.getFileName().toString());
        List<Path> libs = new ArrayList<>();
        for (Path aar : mainAars) libs.add(unpack(aar, target.resolve("classes")));
        // Only the main AARs go to target/classes and have their resources linked; an AAR in
        // aars/all with the same file name as one in aars/main is skipped, so the rest goes to
        // test-classes unlinked.
        for (Path aar : listAars(target.resolve("aars/all")))
            if (!mainNames.contains(aar.getFileName().toString())) unpack(aar, target.resolve("test-classes"));
        link(gen, libs);
        writeTestConfig();
    }

    // ---- sources ----

    static void copySources(Path gen) throws IOException {
        // Entries from every file in build-excludes, read in file-name order; text after '#' is
        // dropped and blank lines skipped, so 'app/Old.java # note' excludes app/Old.java.
        List<String> excluded = new ArrayList<>();
        Path lists = base.resolve("build-excludes");
        if (Files.isDirectory(lists)) {
            try (Stream<Path> s = Files.list(lists)) {
                for (Path f : s.sorted().collect(Collectors.toList())) {
                    for (String line : Files.readAllLines(f)) {
                        int hash = line.indexOf('#');
                        String entry = (hash >= 0 ? line.substring(0, hash) : line).trim();
                        if (!entry.isEmpty()) excluded.add(entry);
                    }
                }
            }
        }
        Path src = base.resolve("src/main/java");
        try (Stream<Path> s = Files.walk(src)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                String rel = src.relativize(p).toString().replace('\\', '/');
                if (!isExcluded(rel, excluded)) copy(p, gen.resolve(rel));
            }
        }
        Path stubs = base.resolve("stubs");
        if (Files.isDirectory(stubs)) {
            try (Stream<Path> s = Files.walk(stubs)) {
                for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    String name = p.getFileName().toString();
                    String rel = stubs.relativize(p).toString().replace('\\', '/');
                    // Stub files are matched with a 'stubs/' prefix but copied without it, so
                    // stubs/fetch/FetchSource.java lands at gen-src/fetch/FetchSource.java; copied
                    // after src/main/java, a stub replaces a source file with the same relative
                    // path.
                    if ((name.endsWith(".java") || name.endsWith(".kt")) && !isExcluded("stubs/" + rel, excluded))
                        copy(p, gen.resolve(rel));
                }
            }
        }
    }

    /**
     * An entry ending in '/' excludes every path under it, any other entry only that exact path:
     * 'app/ui/' excludes 'app/ui/Main.java', while 'app/ui' excludes nothing below it.
     */
    static boolean isExcluded(String rel, List<String> excluded) {
        for (String e : excluded) {
            if (e.endsWith("/") ? rel.startsWith(e) : rel.equals(e)) return true;
        }
        return false;
    }

    // ---- AARs ----

    /** The AARs in dir that the pom lists now (copy-dependencies leaves older versions behind). */
    static List<Path> listAars(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return new ArrayList<>();
        Set<String> current = new HashSet<>();
        Path list = target.resolve("aars/list.txt");
        if (Files.exists(list)) {
            // A line such as 'g:lib:aar:1.0:compile' yields the file name 'lib-1.0.aar'; lines for
            // other packagings do not match.
            Matcher m = Pattern.compile("[\\w.-]+:([\\w.-]+):aar:([\\w.-]+):\\w+").matcher(read(list));
            while (m.find()) current.add(m.group(1) + "-" + m.group(2) + ".aar");
        }
        // With no list.txt, or no aar line in it, current stays empty and every .aar below dir is
        // kept; sorting fixes the order libs reach link in.
        try (Stream<Path> s = Files.walk(dir)) {
            return s.filter(p -> p.toString().endsWith(".aar"))
                    .filter(p -> current.isEmpty() || current.contains(p.getFileName().toString()))
                    .sorted().collect(Collectors.toList());
        }
    }

    /** Unpacks an AAR once into target/aar/NAME and its jars into classesDir; returns the folder. */
    static Path unpack(Path aar, Path classesDir) throws IOException {
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = target.resolve("aar").resolve(name);
        // The marker is created last, so a cut-short unpack has none and is cleared and redone
        // next run; with the marker present nothing is repeated, not even the jar extraction into
        // classesDir.
        Path done = dir.resolve(".unpacked");
        if (Files.exists(done)) return dir;
        deleteTree(dir);
        unzip(aar, dir, null);
        Files.createDirectories(classesDir);
        Path jar = dir.resolve("classes.jar");
        // Every jar's manifest has the same path, so it is left out rather than each overwriting
        // the last.
        if (Files.exists(jar)) unzip(jar, classesDir, "META-INF/MANIFEST.MF");
        Path libsDir = dir.resolve("libs");
        if (Files.isDirectory(libsDir)) {
            try (Stream<Path> s = Files.list(libsDir)) {
                for (Path j : s.filter(p -> p.toString().endsWith(".jar")).collect(Collectors.toList()))
                    unzip(j, classesDir, "META-INF/MANIFEST.MF");
            }
        }
        Path res = dir.resolve("res");
        if (Files.isDirectory(res)) fixResources(res, dir.resolve("res-fixed"));
        Files.createFile(done);
        return dir;
    }

    static void unzip(Path zip, Path to, String skip) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            ZipEntry e;
            while ((e = in.getNextEntry()) != null) {
                if (e.getName().equals(skip)) continue;
                Path out = to.resolve(e.getName()).normalize();
                // An entry that leads outside the target folder after normalising, such as '../x',
                // is dropped; a null skip matches no entry.
                if (!out.startsWith(to)) continue;
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    Files.createDirectories(out.getParent());
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /**
     * Matches a folder name whose API qualifier may be followed by others: 'values-v31' and
     * 'values-night-v31' both give 31, 'drawable' does not match.
     */
    static final Pattern VERSIONED = Pattern.compile(".*-v(\\d+)(-.*)?$");

    /** Rewrites what Debian's aapt v1 rejects in library resources (see DEVELOPERS.md). */
    static void fixResources(Path res, Path out) throws IOException {
        Map<String, String> macros = new HashMap<>();
        Set<String> fractions = new HashSet<>();
        // First pass over every XML file, so a macro or percentage dimen defined in one file is
        // known where another file refers to it.
        try (Stream<Path> s = Files.walk(res)) {
            for (Path p : s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                String x = read(p);
                Matcher m = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>").matcher(x);
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
                m = Pattern.compile("<dimen name=\"([^\"]+)\">-?[0-9.]+%</dimen>").matcher(x);
                while (m.find()) fractions.add(m.group(1));
            }
        }
        try (Stream<Path> s = Files.walk(res)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                String folder = p.getParent().getFileName().toString();
                Matcher v = VERSIONED.matcher(folder);
                // Folders for an API level above 29 are left out of res-fixed entirely:
                // 'values-v31' is skipped, 'values-v29' kept.
                if (v.matches() && Integer.parseInt(v.group(1)) > 29) continue;
                Path dest = out.resolve(res.relativize(p));
                Files.createDirectories(dest.getParent());
                if (!p.toString().endsWith(".xml")) {
                    Files.copy(p, dest, StandardCopyOption.REPLACE_EXISTING);
                    continue;
                }
                String x = read(p);
                // Both the self-closing and the empty-pair id declaration become the item form,
                // e.g. an id named a becomes an item of type id named a.
                x = x.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                x = x.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                // Macro definitions are removed and each reference that ends an attribute value or
                // element text takes the collected value: with macro m holding 16dp, "@macro/m"
                // becomes "16dp".
                x = x.replaceAll("<macro name=\"[^\"]+\">[^<]*</macro>", "");
                for (Map.Entry<String, String> e : macros.entrySet())
                    x = x.replace("@macro/" + e.getKey() + "\"", e.getValue() + "\"").replace(">@macro/" + e.getKey() + "<", ">" + e.getValue() + "<");
                // android:lStar is dropped as attribute, style item and styleable entry;
                // writeLibraryR puts its id back into the libraries' styleable arrays.
                x = x.replaceAll("\\s*android:lStar=\"[^\"]*\"", "");
                x = x.replaceAll("<item name=\"android:lStar\"[^<]*</item>", "");
                x = x.replaceAll("<attr name=\"android:lStar\"\\s*/>", "");
                // A percentage dimen such as 50% becomes a fraction item, and each reference to it
                // followed by a quote or '<' is switched from @dimen/ to @fraction/.
                x = x.replaceAll("<dimen name=\"([^\"]+)\">(-?[0-9.]+%)</dimen>", "<item name=\"$1\" type=\"fraction\">$2</item>");
                for (String f : fractions) x = x.replace("@dimen/" + f + "<", "@fraction/" + f + "<").replace("@dimen/" + f + "\"", "@fraction/" + f + "\"");
                if (folder.startsWith("values")) {
                    // Inside each declare-styleable block the format is removed from android:
                    // attributes, whether it stands before or after the name; other attributes
                    // keep theirs.
                    Matcher m = Pattern.compile("<declare-styleable[\\s\\S]*?</declare-styleable>").matcher(x);
                    StringBuffer sb = new StringBuffer();
                    while (m.find()) {
                        String block = m.group().replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                                .replaceAll("<attr format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "<attr $1");
                        m.appendReplacement(sb, Matcher.quoteReplacement(block));
                    }
                    m.appendTail(sb);
                    x = sb.toString();
                }
                // Every @id reference in a layout becomes @+id, so an id first met there is
                // declared there.
                if (folder.startsWith("layout")) x = x.replaceAll("\"@id/", "\"@+id/");
                Files.write(dest, x.getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    // ---- resources ----

    static void link(Path gen, List<Path> libs) throws Exception {
        // aapt is looked up on the PATH and given framework resources from a fixed system path;
        // its folder is cleared first so R.txt always comes from this run.
        Path aapt = target.resolve("aapt");
        deleteTree(aapt);
        Files.createDirectories(aapt);
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk"));
        Path appRes = base.resolve("src/main/res");
        if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
        Path appAssets = base.resolve("src/main/assets");
        if (Files.isDirectory(appAssets)) { cmd.add("-A"); cmd.add(appAssets.toString()); }
        for (Path lib : libs) {
            Path r = lib.resolve("res-fixed");
            if (Files.isDirectory(r)) { cmd.add("-S"); cmd.add(r.toString()); }
        }
        // -J puts the app's R.java into gen beside the sources; -F writes the resource table
        // writeTestConfig points Robolectric at.
        cmd.addAll(Arrays.asList("-J", gen.toString(), "--output-text-symbols", aapt.toString(),
                "-F", target.resolve("resources.ap_").toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        Map<String, String[]> symbols = new LinkedHashMap<>();
        for (String line : Files.readAllLines(aapt.resolve("R.txt"))) {
            // 'int drawable icon 0x7f020001' is keyed 'drawable icon'; the limit of four fields
            // keeps a whole styleable array such as '{ 0x1, 0x2 }' in the last field.
            String[] f = line.split(" ", 4);
            if (f.length == 4) symbols.put(f[1] + " " + f[2], f);
        }
        String app = manifestPackage(base.resolve("src/main/AndroidManifest.xml"));
        // The app's package counts as done, so no library overwrites the app's R.java; a package
        // shared by two AARs gets only the first one's R, in libs order.
        Set<String> done = new HashSet<>(Collections.singleton(app));
        for (Path lib : libs) {
            Path rtxt = lib.resolve("R.txt");
            Path manifest = lib.resolve("AndroidManifest.xml");
            if (!Files.exists(rtxt) || !Files.exists(manifest)) continue;
            String pkg = manifestPackage(manifest);
            if (pkg == null || !done.add(pkg)) continue;
            writeLibraryR(gen, pkg, Files.readAllLines(rtxt), symbols);
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(read(manifest));
        return m.find() ? m.group(1) : null;
    }

    /** Framework attributes that fixResources drops for aapt, which the Android 15 host knows: their ids. */
    static final Map<String, Integer> DROPPED_FRAMEWORK_ATTRS = Collections.singletonMap("lStar", 0x0101056d);

    static void writeLibraryR(Path gen, String pkg, List<String> rtxt, Map<String, String[]> linkedSymbols) throws IOException {
        // A copy, so ids put back for one library never reach the next library's map.
        Map<String, String[]> symbols = new HashMap<>(linkedSymbols);
        for (String line : rtxt) {
            String[] f = line.split(" ", 4);
            // A child such as A_android_lStar is absent from the link because fixResources dropped
            // that attribute, so its array A gets the framework id back.
            if (f.length < 4 || !f[1].equals("styleable") || symbols.containsKey("styleable " + f[2])) continue;
            for (Map.Entry<String, Integer> attr : DROPPED_FRAMEWORK_ATTRS.entrySet()) {
                String suffix = "_android_" + attr.getKey();
                if (f[2].endsWith(suffix)) addToStyleable(symbols, f[2].substring(0, f[2].length() - suffix.length()), f[2], attr.getValue());
            }
        }
        // Inner classes come out sorted by resource type, anim before attr; fields keep R.txt
        // order within each.
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : rtxt) {
            String[] f = line.split(" ", 4);
            if (f.length < 4) continue;
            // Names come from the library's R.txt but types and values from the app's link, whose
            // ids are the only ones in the built resources; a name the link lacks, such as one
            // from a dropped folder, gets no field.
            String[] linked = symbols.get(f[1] + " " + f[2]);
            if (linked == null) continue;
            types.computeIfAbsent(f[1], k -> new StringBuilder())
                    .append("        public static final ").append(linked[0]).append(' ').append(linked[2])
                    .append(" = ").append(linked[3]).append(";\n");
        }
        StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet())
            sb.append("    public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("    }\n");
        sb.append("}\n");
        Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.write(out, sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Puts a framework attribute back into a styleable array (kept sorted) and re-indexes its children. */
    static void addToStyleable(Map<String, String[]> symbols, String styleable, String child, int id) {
        String[] array = symbols.get("styleable " + styleable);
        if (array == null) return;
        List<Integer> ids = new ArrayList<>();
        // Braces and spaces are stripped and each hex id is read with Integer.decode; an empty
        // array gives no ids.
        for (String v : array[3].replaceAll("[{}\\s]", "").split(",")) if (!v.isEmpty()) ids.add(Integer.decode(v));
        List<Integer> sorted = new ArrayList<>(ids);
        sorted.add(id);
        Collections.sort(sorted);
        for (Map.Entry<String, String[]> e : symbols.entrySet()) {
            String[] s = e.getValue();
            if (s[0].equals("int") && s[1].equals("styleable") && s[2].startsWith(styleable + "_")) {
                int index = Integer.parseInt(s[3]);
                // Each old child index moves to where its id now sits: with {0x01010001,
                // 0x7f010002} and new id 0x01010005 the sorted array is {0x01010001, 0x01010005,
                // 0x7f010002}, so index 1 becomes 2 and the new child gets 1.
                if (index < ids.size()) e.setValue(new String[]{s[0], s[1], s[2], String.valueOf(sorted.indexOf(ids.get(index)))});
            }
        }
        symbols.put("styleable " + child, new String[]{"int", "styleable", child, String.valueOf(sorted.indexOf(id))});
        symbols.put("styleable " + styleable, new String[]{array[0], array[1], array[2], "{ "
                + sorted.stream().map(i -> String.format("0x%08x", i)).collect(Collectors.joining(", ")) + " }"});
    }

    static void writeTestConfig() throws IOException {
        // Placed in test-classes, where Robolectric finds it on the classpath, naming the linked
        // resources.ap_, the app's manifest and that manifest's package.
        Path out = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(out.getParent());
        String props = "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_custom_package=" + manifestPackage(base.resolve("src/main/AndroidManifest.xml")) + "\n";
        Files.write(out, props.getBytes(StandardCharsets.UTF_8));
    }

    // ---- files ----

    static String read(Path p) throws IOException {
        return new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
    }

    static void copy(Path from, Path to) throws IOException {
        Files.createDirectories(to.getParent());
        // Overwrites an existing file, which is how a stub replaces a source with the same path.
        Files.copy(from, to, StandardCopyOption.REPLACE_EXISTING);
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order puts children before their folder, so each folder is empty when
            // deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
