/*
 * Stand-in for pt.ipb.agentapi.mibs.MibOps of the SNMP agent library pt.ipb.agentapi, which no
 * registry serves: reads SMI (SMIv1 and SMIv2) MIB files into one OID tree. Each OBJECT
 * IDENTIFIER value and each OID-valued macro (MODULE-IDENTITY, OBJECT-IDENTITY, OBJECT-TYPE,
 * NOTIFICATION-TYPE, OBJECT-GROUP, NOTIFICATION-GROUP, MODULE-COMPLIANCE, AGENT-CAPABILITIES)
 * becomes a node; types, macros and other values are passed over. The nodes of the SMI base
 * modules (iso, org, ..., enterprises, ...) are known; other imported names are read from a file
 * of the imported module beside the loaded one (named as the module, with or without .mib, .my,
 * .txt or .smi).
 */
package pt.ipb.agentapi.mibs;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class MibOps {
    private static final List OID_MACROS = Arrays.asList(new String[] {"MODULE-IDENTITY", "OBJECT-IDENTITY",
        "OBJECT-TYPE", "NOTIFICATION-TYPE", "OBJECT-GROUP", "NOTIFICATION-GROUP", "MODULE-COMPLIANCE",
        "AGENT-CAPABILITIES"});
    private static final String[] SUFFIXES = {"", ".mib", ".my", ".txt", ".smi", ".MIB"};

    private final MibNode[] tops = new MibNode[3];
    private final Map builtins = new HashMap();
    /** Module name to its names (descriptor to node). */
    private final Map symbols = new HashMap();
    private final Vector modules = new Vector();

    public MibOps() {
        tops[0] = new MibNode(null, 0, "ccitt");
        tops[1] = new MibNode(null, 1, "iso");
        tops[2] = new MibNode(null, 2, "joint-iso-ccitt");
        builtins.put("ccitt", tops[0]);
        builtins.put("iso", tops[1]);
        builtins.put("joint-iso-ccitt", tops[2]);
        builtins.put("zeroDotZero", tops[0].child(0, "zeroDotZero"));
        MibNode internet = tops[1].child(3, "org").child(6, "dod").child(1, "internet");
        builtins.put("org", internet.getParent().getParent());
        builtins.put("dod", internet.getParent());
        builtins.put("internet", internet);
        builtins.put("directory", internet.child(1, "directory"));
        MibNode mgmt = internet.child(2, "mgmt");
        builtins.put("mgmt", mgmt);
        builtins.put("mib-2", mgmt.child(1, "mib-2"));
        builtins.put("transmission", mgmt.child(1, null).child(10, "transmission"));
        builtins.put("experimental", internet.child(3, "experimental"));
        builtins.put("private", internet.child(4, "private"));
        builtins.put("enterprises", internet.child(4, null).child(1, "enterprises"));
        builtins.put("security", internet.child(5, "security"));
        MibNode snmpV2 = internet.child(6, "snmpV2");
        builtins.put("snmpV2", snmpV2);
        builtins.put("snmpDomains", snmpV2.child(1, "snmpDomains"));
        builtins.put("snmpProxys", snmpV2.child(2, "snmpProxys"));
        builtins.put("snmpModules", snmpV2.child(3, "snmpModules"));
    }

    /** Reads the modules of a MIB file; modules() then gives them in file order. */
    public void loadMib(String fileName) throws FileNotFoundException, MibException {
        File file = new File(fileName);
        List parsed = parse(file);
        for (Iterator it = parsed.iterator(); it.hasNext();) {
            Module module = (Module) it.next();
            modules.add(new MibModule(module.name, resolve(module, file.getParentFile())));
        }
    }

    public Enumeration modules() {
        return modules.elements();
    }

    /** A module as read: its imports (name to module name) and its OID values in file order. */
    private static class Module {
        String name;
        final Map imports = new HashMap();
        final List values = new ArrayList();
    }

    /** name ::= { components }; a component is an Integer, a name, or a label with a number. */
    private static class Value {
        String name;
        final List components = new ArrayList();
    }

    private List parse(File file) throws FileNotFoundException, MibException {
        List tokens;
        Reader reader = new FileReader(file);
        try {
            tokens = tokenize(reader);
        } catch (IOException e) {
            throw new MibException(file + ": " + e.getMessage());
        } finally {
            try {
                reader.close();
            } catch (IOException ignored) {
            }
        }
        List result = new ArrayList();
        int i = 0;
        while (i + 1 < tokens.size()) {
            if (!tokens.get(i + 1).equals("DEFINITIONS")) {
                i++;
                continue;
            }
            Module module = new Module();
            module.name = (String) tokens.get(i);
            i = expect(tokens, next(tokens, "BEGIN", i), "BEGIN", file) + 1;
            i = parseBody(tokens, i, module, file);
            result.add(module);
        }
        if (result.isEmpty()) {
            throw new MibException(file + ": no module (NAME DEFINITIONS ::= BEGIN ... END)");
        }
        return result;
    }

    private int parseBody(List t, int i, Module module, File file) throws MibException {
        while (i < t.size()) {
            String token = (String) t.get(i);
            if (token.equals("END")) {
                return i + 1;
            } else if (token.equals("IMPORTS")) {
                List names = new ArrayList();
                for (i++; i < t.size() && !t.get(i).equals(";"); i++) {
                    if (t.get(i).equals("FROM")) {
                        String from = (String) t.get(++i);
                        for (Iterator it = names.iterator(); it.hasNext();) {
                            module.imports.put(it.next(), from);
                        }
                        names.clear();
                    } else if (!t.get(i).equals(",")) {
                        names.add(t.get(i));
                    }
                }
                i++;
            } else if (token.equals("EXPORTS")) {
                i = next(t, ";", i) + 1;
            } else if (at(t, i + 1, "MACRO")) {
                i = expect(t, next(t, "END", i), "END of macro " + token, file) + 1;
            } else if (Character.isLowerCase(token.charAt(0)) && at(t, i + 1, "OBJECT")
                    && at(t, i + 2, "IDENTIFIER") && at(t, i + 3, "::=")) {
                i = parseValue(t, i + 4, token, module, file);
            } else if (Character.isLowerCase(token.charAt(0)) && i + 1 < t.size()
                    && OID_MACROS.contains(t.get(i + 1))) {
                int assign = expect(t, next(t, "::=", i), "::= after " + token, file);
                i = parseValue(t, assign + 1, token, module, file);
            } else {
                i++;
            }
        }
        throw new MibException(file + ": module " + module.name + " has no END");
    }

    private int parseValue(List t, int i, String name, Module module, File file) throws MibException {
        if (!at(t, i, "{")) {
            throw new MibException(file + ": " + name + ": OID value expected");
        }
        Value value = new Value();
        value.name = name;
        for (i++; i < t.size() && !t.get(i).equals("}"); i++) {
            String token = (String) t.get(i);
            if (Character.isDigit(token.charAt(0))) {
                value.components.add(Integer.valueOf(number(token, name, file)));
            } else if (at(t, i + 1, "(") && at(t, i + 3, ")")) {
                value.components.add(new Object[] {token, Integer.valueOf(number((String) t.get(i + 2), name, file))});
                i += 3;
            } else {
                value.components.add(token);
            }
        }
        if (i >= t.size() || value.components.isEmpty()) {
            throw new MibException(file + ": " + name + ": bad OID value");
        }
        module.values.add(value);
        return i + 1;
    }

    private static int number(String token, String name, File file) throws MibException {
        try {
            return Integer.parseInt(token);
        } catch (NumberFormatException e) {
            throw new MibException(file + ": " + name + ": bad sub-identifier " + token);
        }
    }

    /** The index of token at or after from, or -1. */
    private static int next(List t, String token, int from) {
        for (int i = from; i < t.size(); i++) {
            if (t.get(i).equals(token)) {
                return i;
            }
        }
        return -1;
    }

    private static boolean at(List t, int i, String token) {
        return i < t.size() && t.get(i).equals(token);
    }

    private static int expect(List t, int i, String what, File file) throws MibException {
        if (i < 0) {
            throw new MibException(file + ": " + what + " expected");
        }
        return i;
    }

    /** Words, numbers, strings, '..'H/B literals, "::=", ".." and single marks; comments dropped. */
    private static List tokenize(Reader reader) throws IOException {
        StringBuilder read = new StringBuilder();
        char[] buf = new char[8192];
        for (int n; (n = reader.read(buf)) > 0;) {
            read.append(buf, 0, n);
        }
        String text = read.toString();
        List tokens = new ArrayList();
        int i = 0;
        int len = text.length();
        while (i < len) {
            char c = text.charAt(i);
            if (Character.isWhitespace(c)) {
                i++;
            } else if (c == '-' && i + 1 < len && text.charAt(i + 1) == '-') {
                int end = i + 2;
                while (end < len && text.charAt(end) != '\n' && text.charAt(end) != '\r'
                        && !(text.charAt(end) == '-' && end + 1 < len && text.charAt(end + 1) == '-')) {
                    end++;
                }
                i = end < len && text.charAt(end) == '-' ? end + 2 : end;
            } else if (c == '"' || c == '\'') {
                int end = text.indexOf(String.valueOf(c), i + 1);
                end = end < 0 ? len : end + 1;
                if (c == '\'' && end < len && Character.isLetter(text.charAt(end))) {
                    end++;
                }
                tokens.add(text.substring(i, end));
                i = end;
            } else if (Character.isLetterOrDigit(c)) {
                int end = i + 1;
                while (end < len && (Character.isLetterOrDigit(text.charAt(end)) || text.charAt(end) == '_'
                        || (text.charAt(end) == '-' && !(end + 1 < len && text.charAt(end + 1) == '-')))) {
                    end++;
                }
                tokens.add(text.substring(i, end));
                i = end;
            } else if (text.startsWith("::=", i)) {
                tokens.add("::=");
                i += 3;
            } else if (text.startsWith("..", i)) {
                tokens.add("..");
                i += 2;
            } else {
                tokens.add(String.valueOf(c));
                i++;
            }
        }
        return tokens;
    }

    /**
     * Puts the values of a module into the tree (a value may name one defined after it) and
     * gives the deepest node above all of them.
     */
    private MibNode resolve(Module module, File dir) throws MibException {
        Map defined = new HashMap();
        symbols.put(module.name, defined);
        List pending = new ArrayList(module.values);
        List nodes = new ArrayList();
        boolean progress = true;
        while (!pending.isEmpty() && progress) {
            progress = false;
            for (Iterator it = pending.iterator(); it.hasNext();) {
                Value value = (Value) it.next();
                MibNode node = place(value, module, defined, dir);
                if (node != null) {
                    defined.put(value.name, node);
                    nodes.add(node);
                    it.remove();
                    progress = true;
                }
            }
        }
        if (!pending.isEmpty()) {
            List names = new ArrayList();
            for (Iterator it = pending.iterator(); it.hasNext();) {
                Value value = (Value) it.next();
                names.add(value.name + " (" + value.components.get(0) + ")");
            }
            throw new MibException(module.name + ": unresolved OID values " + names);
        }
        return commonAncestor(nodes);
    }

    private MibNode place(Value value, Module module, Map defined, File dir) throws MibException {
        Iterator components = value.components.iterator();
        Object first = components.next();
        MibNode node;
        if (first instanceof Integer) {
            int top = ((Integer) first).intValue();
            node = top >= 0 && top < tops.length ? tops[top] : null;
        } else if (first instanceof String) {
            node = lookup((String) first, module, defined, dir);
        } else {
            Object[] named = (Object[]) first;
            node = lookup((String) named[0], module, defined, dir);
        }
        if (node == null) {
            return null;
        }
        while (components.hasNext()) {
            Object c = components.next();
            if (c instanceof Integer) {
                node = node.child(((Integer) c).intValue(), null);
            } else if (c instanceof Object[]) {
                Object[] named = (Object[]) c;
                node = node.child(((Integer) named[1]).intValue(), (String) named[0]);
            } else {
                throw new MibException(module.name + ": " + value.name + ": name " + c + " inside an OID value");
            }
        }
        node.name(value.name);
        return node;
    }

    private MibNode lookup(String name, Module module, Map defined, File dir) throws MibException {
        MibNode node = (MibNode) defined.get(name);
        if (node != null) {
            return node;
        }
        String from = (String) module.imports.get(name);
        if (from != null) {
            if (!symbols.containsKey(from)) {
                File file = find(dir, from);
                if (file != null) {
                    try {
                        for (Iterator it = parse(file).iterator(); it.hasNext();) {
                            Module imported = (Module) it.next();
                            if (!symbols.containsKey(imported.name)) {
                                resolve(imported, dir);
                            }
                        }
                    } catch (FileNotFoundException e) {
                        throw new MibException(e.getMessage());
                    }
                }
                if (!symbols.containsKey(from)) {
                    symbols.put(from, new HashMap());
                }
            }
            node = (MibNode) ((Map) symbols.get(from)).get(name);
            if (node != null) {
                return node;
            }
        }
        return (MibNode) builtins.get(name);
    }

    private static File find(File dir, String moduleName) {
        for (int i = 0; i < SUFFIXES.length; i++) {
            File file = new File(dir, moduleName + SUFFIXES[i]);
            if (file.isFile()) {
                return file;
            }
        }
        return null;
    }

    private static MibNode commonAncestor(List nodes) {
        MibNode common = null;
        for (Iterator it = nodes.iterator(); it.hasNext();) {
            MibNode node = (MibNode) it.next();
            if (common == null) {
                common = node;
                continue;
            }
            while (node.depth() > common.depth()) {
                node = node.getParent();
            }
            while (common.depth() > node.depth()) {
                common = common.getParent();
            }
            while (common != node) {
                common = common.getParent();
                node = node.getParent();
                if (common == null || node == null) {
                    return null;
                }
            }
        }
        return common;
    }
}
