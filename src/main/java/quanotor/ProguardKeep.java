/*
 * Holder for four type annotations with CLASS retention: they are written into class files, so
 * tools that read class files can match them, but they are not visible through reflection at
 * runtime.
 */
package quanotor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 混淆保留注解
 */
public final class ProguardKeep {

    @Retention(RetentionPolicy.CLASS)
    @Target(ElementType.TYPE)
    public @interface Keep {
    }

    @Retention(RetentionPolicy.CLASS)
    @Target(ElementType.TYPE)
    public @interface KeepClass {
    }

    @Retention(RetentionPolicy.CLASS)
    @Target(ElementType.TYPE)
    public @interface KeepMembers {
    }

    @Retention(RetentionPolicy.CLASS)
    @Target(ElementType.TYPE)
    public @interface KeepClassMembers {
    }
}
