/*
 * Defines a runtime-retained annotation allowed only on type uses, whose TypeQualifier
 * meta-annotation lists no other annotations.
 */
package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import meta.TypeQualifier;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE_USE)
@TypeQualifier({})
public @interface EmptyTypeUse {
}
