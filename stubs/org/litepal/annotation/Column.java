// Stand-in for LitePal (not served): the column annotation its model classes carry.
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    /** The field is no column of the table. */
    boolean ignore() default false;

    boolean unique() default false;

    boolean nullable() default true;

    String defaultValue() default "";
}
