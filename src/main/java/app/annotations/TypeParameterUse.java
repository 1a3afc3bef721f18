/*
 * Defines a runtime-retained annotation allowed on type uses and type parameters, whose
 * TypeQualifier meta-annotation points to BoundedTypeUse.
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
@Target(value={ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@TypeQualifier(BoundedTypeUse.class)
public @interface TypeParameterUse {
}
