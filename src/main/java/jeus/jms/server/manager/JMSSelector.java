/*
 * Compiles a JMS message selector string once into a tree of nodes and then evaluates that tree
 * against each message. The constructor splits the text into tokens and hands them to a set of
 * recursive-descent methods, from OR (lowest precedence) down to literals and identifiers, which
 * all share the cursor pos. Every node returns Boolean.TRUE, Boolean.FALSE, null for unknown, or a
 * number or string for inner expressions. Any parse failure, including a runtime error from
 * running past the tokens, surfaces as InvalidSelectorException. A message is selected only when
 * the root yields TRUE.
 */
package jeus.jms.server.manager;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.jms.DeliveryMode;
import javax.jms.InvalidSelectorException;

import jeus.jms.server.message.ServerMessage;

/**
 * A JMS message selector: the SQL-92 conditional expressions of the JMS specification over the
 * message's header fields and properties, with unknown (null) values as in SQL.
 */
class JMSSelector implements MessageSelector {
    /**
     * Kept only for toString and the error messages.
     */
    private final String text;
    private final Node root;

    /**
     * Filled once by tokenize and then only read by the parser.
     */
    private final List<Object> tokens = new ArrayList<Object>();
    /**
     * Index of the next unread token; accept, expect and the token reads in parsePredicate and
     * parsePrimary advance it.
     */
    private int pos;

    JMSSelector(String text) throws InvalidSelectorException {
        this.text = text;
        try {
            tokenize(text);
            root = parseOr();
            // Tokens left over after a full OR expression, as in "a = 1 b", make the selector
            // invalid.
            if (pos != tokens.size())
                throw new InvalidSelectorException("unexpected '" + tokens.get(pos) + "' in selector: " + text);
        } catch (InvalidSelectorException e) {
            throw e;
        } catch (RuntimeException e) {
            // Runtime errors such as reading past the last token, a number token that neither Long
            // nor Double can parse, or a non-string ESCAPE value become the checked exception, so
            // callers see a single failure type.
            throw new InvalidSelectorException("invalid selector: " + text);
        }
    }

    public boolean isSelectedMessage(ServerMessage message) {
        try {
            // Unknown (null) and FALSE both reject the message, as does a non-boolean root such as
            // a bare number.
            return Boolean.TRUE.equals(root.eval(message));
        } catch (RuntimeException e) {
            return false;
        }
    }

    public String toString() {
        return text;
    }

    // -- tokens: String for words and operators, Literal for values, Ident for identifiers ---

    private static final class Literal {
        final Object value;

        Literal(Object value) {
            this.value = value;
        }

        public String toString() {
            return String.valueOf(value);
        }
    }

    /**
     * Wraps identifier names so that they stay apart from keyword and operator tokens, which are
     * plain Strings.
     */
    private static final class Ident {
        final String name;

        Ident(String name) {
            this.name = name;
        }

        public String toString() {
            return name;
        }
    }

    /**
     * TRUE and FALSE are absent here because tokenize turns them into Boolean literals.
     */
    private static final String[] KEYWORDS = { "AND", "OR", "NOT", "BETWEEN", "IN", "LIKE", "ESCAPE", "IS", "NULL" };

    /**
     * Produces keyword and operator tokens as Strings, values as Literal and names as Ident, in a
     * single left-to-right pass over s.
     */
    private void tokenize(String s) throws InvalidSelectorException {
        int i = 0;
        while (i < s.length()) {
            char c = s.charAt(i);
            if (Character.isWhitespace(c)) {
                i++;
            } else if (c == '\'') {
                StringBuilder sb = new StringBuilder();
                i++;
                while (true) {
                    if (i >= s.length())
                        throw new InvalidSelectorException("unterminated string in selector: " + s);
                    char d = s.charAt(i++);
                    if (d == '\'') {
                        // A doubled quote inside a string stands for one quote, so 'it''s' becomes
                        // the literal it's.
                        if (i < s.length() && s.charAt(i) == '\'') {
                            sb.append('\'');
                            i++;
                        } else {
                            break;
                        }
                    } else {
                        sb.append(d);
                    }
                }
                tokens.add(new Literal(sb.toString()));
            } else if (Character.isDigit(c) || (c == '.' && i + 1 < s.length() && Character.isDigit(s.charAt(i + 1)))) {
                int start = i;
                // Letters are taken as part of the number so that suffixes and exponents stay in
                // the token; a sign is taken only right after e or E, so 1e-3 is one token but 1-3
                // is three.
                while (i < s.length() && (Character.isLetterOrDigit(s.charAt(i)) || s.charAt(i) == '.'
                        || ((s.charAt(i) == '+' || s.charAt(i) == '-') && (s.charAt(i - 1) == 'e' || s.charAt(i - 1) == 'E'))))
                    i++;
                String number = s.substring(start, i);
                // One trailing type suffix is dropped: 10L gives Long 10, 1.5f gives Double 1.5,
                // and even 2d gives Long 2 because only digits remain.
                String plain = number.replaceAll("[lLfFdD]$", "");
                if (plain.matches("\\d+"))
                    tokens.add(new Literal(Long.valueOf(plain)));
                else
                    tokens.add(new Literal(Double.valueOf(plain)));
            } else if (Character.isJavaIdentifierStart(c)) {
                int start = i;
                while (i < s.length() && Character.isJavaIdentifierPart(s.charAt(i)))
                    i++;
                String word = s.substring(start, i);
                // Keywords and TRUE/FALSE match in any case, while identifiers keep their case, so
                // JMSType and jmstype name different fields.
                String upper = word.toUpperCase();
                if (upper.equals("TRUE") || upper.equals("FALSE")) {
                    tokens.add(new Literal(Boolean.valueOf(upper)));
                } else {
                    boolean keyword = false;
                    for (String k : KEYWORDS) {
                        if (k.equals(upper))
                            keyword = true;
                    }
                    tokens.add(keyword ? (Object) upper : new Ident(word));
                }
            } else if (s.startsWith("<>", i) || s.startsWith("<=", i) || s.startsWith(">=", i)) {
                tokens.add(s.substring(i, i + 2));
                i += 2;
            } else if ("=<>+-*/(),".indexOf(c) >= 0) {
                tokens.add(String.valueOf(c));
                i++;
            } else {
                throw new InvalidSelectorException("unexpected character '" + c + "' in selector: " + s);
            }
        }
    }

    /**
     * Consumes the next token only when it equals word; Literal and Ident tokens never equal a
     * String, so they are never consumed here.
     */
    private boolean accept(String word) {
        if (pos < tokens.size() && word.equals(tokens.get(pos))) {
            pos++;
            return true;
        }
        return false;
    }

    private void expect(String word) throws InvalidSelectorException {
        if (!accept(word))
            throw new InvalidSelectorException("expected " + word + " in selector: " + text);
    }

    // -- grammar ------------------------------------------------------------------------------

    private interface Node {
        Object eval(ServerMessage m);
    }

    /**
     * Left-associative chain of ORs with SQL three-valued logic.
     */
    private Node parseOr() throws InvalidSelectorException {
        Node left = parseAnd();
        while (accept("OR")) {
            final Node l = left, r = parseAnd();
            left = new Node() {
                public Object eval(ServerMessage m) {
                    Object a = l.eval(m);
                    // The right side is evaluated only when the left is not TRUE; when neither is
                    // TRUE, an unknown on either side makes the result unknown, so null OR FALSE
                    // gives null.
                    if (Boolean.TRUE.equals(a))
                        return Boolean.TRUE;
                    Object b = r.eval(m);
                    if (Boolean.TRUE.equals(b))
                        return Boolean.TRUE;
                    return (a == null || b == null) ? null : Boolean.FALSE;
                }
            };
        }
        return left;
    }

    /**
     * Binds tighter than OR because each operand comes from parseNot.
     */
    private Node parseAnd() throws InvalidSelectorException {
        Node left = parseNot();
        while (accept("AND")) {
            final Node l = left, r = parseNot();
            left = new Node() {
                public Object eval(ServerMessage m) {
                    Object a = l.eval(m);
                    // FALSE on either side wins, so FALSE AND null gives FALSE, while TRUE AND
                    // null gives null.
                    if (Boolean.FALSE.equals(a))
                        return Boolean.FALSE;
                    Object b = r.eval(m);
                    if (Boolean.FALSE.equals(b))
                        return Boolean.FALSE;
                    return (a == null || b == null) ? null : Boolean.TRUE;
                }
            };
        }
        return left;
    }

    /**
     * Recursive, so NOT NOT a parses; unknown stays unknown.
     */
    private Node parseNot() throws InvalidSelectorException {
        if (accept("NOT")) {
            final Node n = parseNot();
            return new Node() {
                public Object eval(ServerMessage m) {
                    Object a = n.eval(m);
                    return a == null ? null : Boolean.valueOf(!Boolean.TRUE.equals(a));
                }
            };
        }
        return parsePredicate();
    }

    /**
     * Handles the optional predicate after an arithmetic operand: IS [NOT] NULL, [NOT] BETWEEN,
     * [NOT] IN, [NOT] LIKE or a comparison; with none of these the operand itself is returned.
     */
    private Node parsePredicate() throws InvalidSelectorException {
        final Node left = parseSum();
        if (accept("IS")) {
            final boolean not = accept("NOT");
            expect("NULL");
            return new Node() {
                public Object eval(ServerMessage m) {
                    // IS NULL never yields unknown; not flips the test, so x IS NOT NULL is TRUE
                    // when x has a value.
                    return Boolean.valueOf((left.eval(m) == null) != not);
                }
            };
        }
        final boolean not = accept("NOT");
        if (accept("BETWEEN")) {
            final Node low = parseSum();
            // parseSum stops before AND, so this AND belongs to BETWEEN and not to parseAnd.
            expect("AND");
            final Node high = parseSum();
            return negate(not, new Node() {
                public Object eval(ServerMessage m) {
                    Object v = left.eval(m);
                    Integer a = compare(v, low.eval(m)), b = compare(v, high.eval(m));
                    // Both bounds are inclusive: 5 BETWEEN 1 AND 5 gives compare(5,1)=1 and
                    // compare(5,5)=0, so TRUE; a null or a mismatched type on either bound gives
                    // unknown.
                    return (a == null || b == null) ? null : Boolean.valueOf(a >= 0 && b <= 0);
                }
            });
        }
        if (accept("IN")) {
            expect("(");
            final List<Object> values = new ArrayList<Object>();
            // Only literal tokens are accepted in the list; identifiers or expressions are
            // rejected.
            do {
                Object t = tokens.get(pos++);
                if (!(t instanceof Literal))
                    throw new InvalidSelectorException("IN takes literals in selector: " + text);
                values.add(((Literal) t).value);
            } while (accept(","));
            expect(")");
            return negate(not, new Node() {
                public Object eval(ServerMessage m) {
                    Object v = left.eval(m);
                    if (v == null)
                        return null;
                    // Matches with equals, so the kind matters: integer properties arrive as Long
                    // from field and match 1, but 1.0 (a Double) does not equal Long 1.
                    return Boolean.valueOf(values.contains(v));
                }
            });
        }
        if (accept("LIKE")) {
            Object t = tokens.get(pos++);
            if (!(t instanceof Literal))
                throw new InvalidSelectorException("LIKE takes a string in selector: " + text);
            String escape = null;
            if (accept("ESCAPE"))
                escape = (String) ((Literal) tokens.get(pos++)).value;
            final Pattern pattern = likePattern((String) ((Literal) t).value, escape);
            return negate(not, new Node() {
                public Object eval(ServerMessage m) {
                    Object v = left.eval(m);
                    // Any non-string value, null included, gives unknown rather than FALSE.
                    if (!(v instanceof String))
                        return null;
                    return Boolean.valueOf(pattern.matcher((String) v).matches());
                }
            });
        }
        // A NOT that is not followed by BETWEEN, IN or LIKE is an error here because a plain
        // comparison cannot be negated in this position.
        if (not)
            throw new InvalidSelectorException("unexpected NOT in selector: " + text);
        // Operators are whole tokens, so the order of this list does not make "<" shadow "<=".
        for (final String op : new String[] { "=", "<>", "<=", ">=", "<", ">" }) {
            if (accept(op)) {
                final Node right = parseSum();
                return new Node() {
                    public Object eval(ServerMessage m) {
                        Object a = left.eval(m), b = right.eval(m);
                        if (a == null || b == null)
                            return null;
                        // Equality first tries compare, so 1 = 1.0 is TRUE; kinds that cannot be
                        // compared fall back to equals, so '1' = 1 is FALSE rather than unknown.
                        if (op.equals("=") || op.equals("<>")) {
                            Integer c = compare(a, b);
                            boolean equal = c != null ? c == 0 : a.equals(b);
                            return Boolean.valueOf(op.equals("=") == equal);
                        }
                        // Ordering between values that cannot be compared, such as a string and a
                        // number, gives unknown.
                        Integer c = compare(a, b);
                        if (c == null)
                            return null;
                        if (op.equals("<"))
                            return Boolean.valueOf(c < 0);
                        if (op.equals("<="))
                            return Boolean.valueOf(c <= 0);
                        if (op.equals(">"))
                            return Boolean.valueOf(c > 0);
                        return Boolean.valueOf(c >= 0);
                    }
                };
            }
        }
        return left;
    }

    /**
     * Shares the NOT node's logic: unknown stays unknown and any other non-TRUE value becomes
     * TRUE.
     */
    private static Node negate(boolean not, final Node node) {
        if (!not)
            return node;
        return new Node() {
            public Object eval(ServerMessage m) {
                Object a = node.eval(m);
                return a == null ? null : Boolean.valueOf(!Boolean.TRUE.equals(a));
            }
        };
    }

    /**
     * Left-associative, so 10 - 3 - 2 evaluates as (10 - 3) - 2 = 5.
     */
    private Node parseSum() throws InvalidSelectorException {
        Node left = parseProduct();
        while (true) {
            final String op = accept("+") ? "+" : accept("-") ? "-" : null;
            if (op == null)
                return left;
            left = arithmetic(op, left, parseProduct());
        }
    }

    /**
     * Operands come from parseUnary, which makes * and / bind tighter than + and -.
     */
    private Node parseProduct() throws InvalidSelectorException {
        Node left = parseUnary();
        while (true) {
            final String op = accept("*") ? "*" : accept("/") ? "/" : null;
            if (op == null)
                return left;
            left = arithmetic(op, left, parseUnary());
        }
    }

    private Node parseUnary() throws InvalidSelectorException {
        // Unary minus is built as 0 - x, so -5 stays the Long -5 and -1.5 becomes the Double -1.5.
        if (accept("-"))
            return arithmetic("-", constant(0L), parseUnary());
        if (accept("+"))
            return parseUnary();
        return parsePrimary();
    }

    private Node parsePrimary() throws InvalidSelectorException {
        if (accept("(")) {
            // A parenthesised group restarts at the OR level, so it may hold a full conditional
            // expression.
            Node n = parseOr();
            expect(")");
            return n;
        }
        if (pos >= tokens.size())
            throw new InvalidSelectorException("selector ends too early: " + text);
        Object t = tokens.get(pos++);
        if (t instanceof Literal)
            return constant(((Literal) t).value);
        if (t instanceof Ident) {
            final String name = ((Ident) t).name;
            // The field is looked up on each evaluation, so a single compiled selector serves
            // every message.
            return new Node() {
                public Object eval(ServerMessage m) {
                    return field(m, name);
                }
            };
        }
        throw new InvalidSelectorException("unexpected '" + t + "' in selector: " + text);
    }

    private static Node constant(final Object value) {
        return new Node() {
            public Object eval(ServerMessage m) {
                return value;
            }
        };
    }

    /**
     * A non-numeric operand, null included, gives unknown.
     */
    private static Node arithmetic(final String op, final Node l, final Node r) {
        return new Node() {
            public Object eval(ServerMessage m) {
                Object a = l.eval(m), b = r.eval(m);
                if (!(a instanceof Number) || !(b instanceof Number))
                    return null;
                // Integral operands keep long arithmetic, which wraps on overflow as Java longs
                // do; division always uses doubles, so 7 / 2 gives 3.5 and 1 / 0 gives Infinity.
                if (isIntegral(a) && isIntegral(b) && !op.equals("/")) {
                    long x = ((Number) a).longValue(), y = ((Number) b).longValue();
                    return op.equals("+") ? x + y : op.equals("-") ? x - y : x * y;
                }
                double x = ((Number) a).doubleValue(), y = ((Number) b).doubleValue();
                return op.equals("+") ? x + y : op.equals("-") ? x - y : op.equals("*") ? x * y : x / y;
            }
        };
    }

    /**
     * Checks boxed types only; field and tokenize widen Integer, Short and Byte to Long, so mostly
     * Long reaches here.
     */
    private static boolean isIntegral(Object n) {
        return n instanceof Long || n instanceof Integer || n instanceof Short || n instanceof Byte;
    }

    /**
     * Numbers compare by value, strings and booleans with their own kind; null otherwise.
     */
    private static Integer compare(Object a, Object b) {
        // Two integral numbers compare exactly as longs; any other numeric pair compares as
        // doubles, so 2 and 2.0 compare equal.
        if (a instanceof Number && b instanceof Number) {
            if (isIntegral(a) && isIntegral(b))
                return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof String && b instanceof String)
            return ((String) a).compareTo((String) b);
        // Booleans give 0 when equal and 1 otherwise.
        if (a instanceof Boolean && b instanceof Boolean)
            return a.equals(b) ? 0 : 1;
        return null;
    }

    /**
     * Turns a LIKE pattern into a regex: % becomes .*, _ becomes . and every other character is
     * quoted, so 'a_c%' matches "abc" and "abcdef".
     */
    private static Pattern likePattern(String like, String escape) {
        StringBuilder regex = new StringBuilder();
        for (int i = 0; i < like.length(); i++) {
            char c = like.charAt(i);
            // The escape applies only when it is one character long and not the last character;
            // the character after it is then quoted as itself, so with ESCAPE '\' the pattern
            // '100\%' matches only "100%".
            if (escape != null && escape.length() == 1 && c == escape.charAt(0) && i + 1 < like.length()) {
                regex.append(Pattern.quote(String.valueOf(like.charAt(++i))));
            } else if (c == '%') {
                regex.append(".*");
            } else if (c == '_') {
                regex.append('.');
            } else {
                regex.append(Pattern.quote(String.valueOf(c)));
            }
        }
        // DOTALL lets % and _ match line terminators as well; the caller uses matches, so the
        // whole value must match.
        return Pattern.compile(regex.toString(), Pattern.DOTALL);
    }

    /**
     * Header names are answered from the message's own accessors; any other name is read as a
     * property.
     */
    private static Object field(ServerMessage m, String name) {
        if (name.equals("JMSDeliveryMode"))
            return m.getDeliveryMode() == DeliveryMode.PERSISTENT ? "PERSISTENT" : "NON_PERSISTENT";
        if (name.equals("JMSPriority"))
            return (long) m.getPriority();
        if (name.equals("JMSMessageID"))
            return m.getMessageID() == null ? null : m.getMessageID().toString();
        if (name.equals("JMSTimestamp"))
            return m.getTimestamp();
        if (name.equals("JMSCorrelationID"))
            return m.getCorrelationID();
        if (name.equals("JMSType"))
            return m.getJMSType();
        Object value = m.getProperty(name);
        // Smaller integer and float properties are widened to Long and Double, the kinds tokenize
        // produces, so IN and equals compare like with like.
        if (value instanceof Integer || value instanceof Short || value instanceof Byte)
            return ((Number) value).longValue();
        if (value instanceof Float)
            return ((Float) value).doubleValue();
        return value;
    }
}
