#!/usr/bin/env python3
"""Build step (generate-sources): unpacks the AARs that Maven copied to target/aars, compiles the
app's resources with theirs through Debian's aapt into target/resources.ap_ (the package Robolectric
loads), and writes each library's R class from that one table into target/generated-sources/r.
The app's own R.java is committed; res/values/public.xml pins its ids."""
import glob
import io
import os
import re
import shutil
import subprocess
import zipfile

TARGET = "target"
AARS = sorted(glob.glob(f"{TARGET}/aars/*.aar"))
RES = f"{TARGET}/aar-res"
GEN = f"{TARGET}/aapt-gen"
R_OUT = f"{TARGET}/generated-sources/r"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def unpack():
    """Classes into target/classes (the class path of kotlinc, javac and surefire), res/ into RES."""
    shutil.rmtree(RES, ignore_errors=True)
    libs = []
    for aar in AARS:
        name = os.path.basename(aar)[:-4]
        with zipfile.ZipFile(aar) as z:
            names = z.namelist()
            for jar in [n for n in names if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar"))]:
                with zipfile.ZipFile(io.BytesIO(z.read(jar))) as j:
                    j.extractall(f"{TARGET}/classes", [e for e in j.namelist() if not e.endswith("module-info.class")])
            package = re.search(r'package="([^"]+)"', z.read("AndroidManifest.xml").decode()).group(1)
            symbols = z.read("R.txt").decode() if "R.txt" in names else ""
            res = [n for n in names if n.startswith("res/") and not n.endswith("/")]
            if res:
                z.extractall(f"{RES}/{name}", res)
        libs.append((package, f"{RES}/{name}/res" if res else None, symbols))
    return libs


def api_level(folder):
    m = re.search(r"-v(\d+)$", folder)
    return int(m.group(1)) if m else 0


def patch(res_dirs):
    """Rewrites what aapt1 rejects in newer library resources, on the copies under RES."""
    macros = {}
    for res in res_dirs:
        for folder in os.listdir(res):
            if api_level(folder) > 29:  # lStar, system colours: not in the framework aapt links
                shutil.rmtree(f"{res}/{folder}")
    for path in glob.glob(f"{RES}/*/res/values*/*.xml"):
        text = open(path, encoding="utf-8").read()
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
            macros[m.group(1)] = m.group(2)
    for path in glob.glob(f"{RES}/*/res/*/*.xml"):
        text = open(path, encoding="utf-8").read()
        new = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], text)
        if "/layout" in path:
            new = new.replace('"@id/', '"@+id/')
        if "/values" in path:
            new = re.sub(r'<macro name="[^"]+">[^<]*</macro>', "", new)
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
            new = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', new)
            new = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', new)
            new = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r"<attr \1", new)
            new = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", new)
            new = new.replace('<attr name="android:lStar"/>', '<attr name="lStar"/>')
            new = re.sub(r"<declare-styleable[^>]*>.*?</declare-styleable>", dedupe_styleable, new, flags=re.S)
        if new != text:
            open(path, "w", encoding="utf-8").write(new)


def dedupe_styleable(m):
    seen = set()

    def once(a):
        if a.group(1) in seen:
            return ""
        seen.add(a.group(1))
        return a.group(0)
    return re.sub(r'<attr[^>]*?name="([^"]+)"[^>]*?(?:/>|>.*?</attr>)', once, m.group(0), flags=re.S)


def compile_resources(res_dirs):
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    cmd = ["aapt", "package", "-f", "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res"]
    for res in res_dirs:
        cmd += ["-S", res]
    cmd += ["--auto-add-overlay", "--no-version-vectors", "-I", FRAMEWORK, "-F", f"{TARGET}/resources.ap_",
            "-J", GEN, "--output-text-symbols", GEN]
    subprocess.run(cmd, check=True)
    table = {}
    for line in open(f"{GEN}/R.txt", encoding="utf-8"):
        kind, rtype, name, value = line.rstrip("\n").split(" ", 3)
        table[(rtype, name)] = (kind, value)
    return table


def write_r_classes(libs, table):
    shutil.rmtree(R_OUT, ignore_errors=True)
    per_package = {}
    for package, _, symbols in libs:
        for line in symbols.splitlines():
            if line.strip():
                kind, rtype, name, _ = line.split(" ", 3)
                per_package.setdefault(package, {}).setdefault(rtype, {})[name] = kind
    for package, types in per_package.items():
        out = [f"package {package};", "", "public final class R {"]
        for rtype, names in sorted(types.items()):
            out.append(f"  public static final class {rtype} {{")
            for name, kind in sorted(names.items()):
                found = table.get((rtype, name)) or table.get((rtype, name.replace("_android_", "_")))
                if found is None:
                    continue
                out.append(f"    public static {found[0]} {name} = {found[1]};")
            out.append("  }")
        out.append("}")
        folder = f"{R_OUT}/{package.replace('.', '/')}"
        os.makedirs(folder, exist_ok=True)
        open(f"{folder}/R.java", "w", encoding="utf-8").write("\n".join(out) + "\n")


if __name__ == "__main__":
    libraries = unpack()
    dirs = [res for _, res, _ in libraries if res]
    patch(dirs)
    write_r_classes(libraries, compile_resources(dirs))
