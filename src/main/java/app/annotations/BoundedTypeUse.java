/*
 * Defines a runtime-retained annotation for type parameters and type uses, tagged with Marker,
 * with Bounds naming Void alongside both bound kinds, and with an empty TypeQualifier list.
 */
package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import meta.BoundKind;
import meta.Bounds;
import meta.Marker;
import meta.TypeQualifier;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(value={ElementType.TYPE_PARAMETER, ElementType.TYPE_USE})
@Marker
@Bounds(types={Void.class}, value={BoundKind.UPPER_BOUND, BoundKind.LOWER_BOUND})
@TypeQualifier({})
public @interface BoundedTypeUse {
}
