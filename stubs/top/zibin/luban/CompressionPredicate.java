// Stand-in for Luban's (top.zibin.luban) filter; Luban is not served. Written from its callers.
package top.zibin.luban;

/**
 * True compresses the file at that path; false leaves it out: it is handed back as it is.
 */
public interface CompressionPredicate {
    boolean apply(String path);
}
