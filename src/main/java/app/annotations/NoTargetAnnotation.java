/*
 * Defines a runtime-retained annotation with an empty Target, so it cannot annotate anything
 * directly; it is marked Experimental and Marker and names RuntimeTypeUse as its TypeQualifier.
 */
package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import meta.Experimental;
import meta.Marker;
import meta.TypeQualifier;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(value= {})
@Experimental
@Marker
@TypeQualifier(RuntimeTypeUse.class)
public @interface NoTargetAnnotation {
}
